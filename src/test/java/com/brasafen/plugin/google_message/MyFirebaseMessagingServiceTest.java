/*
 * Tests MyFirebaseMessagingService by sending it message intents and reading the notifications it
 * posts. A notification payload must become a notification that opens AppActivity. Data messages
 * take their title and body from extras, and an empty title falls back to the app name. A new push
 * token must be logged.
 */
package com.brasafen.plugin.google_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.brasafen.libgame.AppActivity;
import com.brasafen.libgame.AppTestBase;
import com.brasafen.libgame.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    /**
     * Each message gets a fresh service that is created and then given one start command, as the
     * system would do for a delivery.
     */
    private List<StatusBarNotification> deliver(Intent... messages) {
        for (Intent message : messages) {
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        }
        // Returns every notification posted so far, not just the ones for these messages.
        return Arrays.asList(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications());
    }

    /**
     * A plain message from sender "fcm". Callers add either notification extras or data keys to
     * it.
     */
    private static Intent message() {
        return new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra(FirebaseMessagingService.EXTRA_FROM, "fcm");
    }

    @Test
    public void aNotificationMessageIsPostedThatOpensTheGame() {
        // Title and body are given as notification-payload extras.
        Notification posted = deliver(message().putExtra(FirebaseMessagingService.EXTRA_TITLE, "Hi")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "Gift waiting")).get(0).getNotification();
        assertEquals("default_channel_id", posted.getChannelId());
        assertEquals("Hi", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gift waiting", posted.extras.getString(Notification.EXTRA_TEXT));
        // Auto-cancel is set, so tapping the notification dismisses it.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(R.drawable.ic_notification, posted.getSmallIcon().getResId());
        // The tap intent opens the game activity.
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessagesGiveTitleAndBodyWithTheAppsLabelForNoTitle() throws Exception {
        // Data messages use plain title and body keys. The second has an empty title, which the
        // service treats as missing.
        List<StatusBarNotification> posted = deliver(message().putExtra("title", "T").putExtra("body", "B"),
                message().putExtra("title", "").putExtra("body", "B2"));
        assertEquals(2, posted.size());
        // The two notifications have different ids, so the second does not replace the first.
        assertNotEquals(posted.get(0).getId(), posted.get(1).getId());
        // Tapping one still leaves the other able to open the game.
        posted.get(0).getNotification().contentIntent.send();
        // send throws if the intent has been cancelled, so this checks that the second one still
        // works after the first was used.
        posted.get(1).getNotification().contentIntent.send();
        for (StatusBarNotification each : posted) {
            Notification n = each.getNotification();
            String title = n.extras.getString(Notification.EXTRA_TITLE);
            // The notification whose text is "B" keeps title T. The other falls back to the
            // app_name label.
            assertEquals("B".equals(n.extras.getString(Notification.EXTRA_TEXT)) ? "T" : app.getString(R.string.app_name), title);
        }
    }

    @Test
    public void aNewTokenIsLogged() {
        // A token refresh is delivered to the same service, through the new-token action.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "tok1"));
        // The new token is written to the GoogleMessageHelper log tag.
        assertEquals("Refreshed token: tok1", ShadowLog.getLogsForTag("GoogleMessageHelper").get(0).msg);
    }
}
