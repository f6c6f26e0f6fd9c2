package com.brasafen.plugin.google_message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "GoogleMessageHelper";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            Log.d(TAG, "Message Notification title: " + notification);
            sendNotification(notification.getTitle(), notification.getBody());
        } else {
            // Data-only messages carry no notification payload, so title and body come from the
            // data map. Either can be null when its key is absent.
            Map<String, String> data = remoteMessage.getData();
            sendNotification(data.get("title"), data.get("body"));
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody) {
        Log.d(TAG, "sendNotification: " + title + "body:" + messageBody);
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        PackageManager packageManager = this.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        // Request code 0 and an identical launch intent are reused for every notification, so all
        // of them share one PendingIntent, which must stay usable after one of them is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Resolves the drawable by name at runtime. If the app has no "ic_notification" drawable,
        // this returns 0 and no small icon is set.
        int smallIconID = context.getResources().getIdentifier("ic_notification", "drawable", context.getPackageName());
        // A null or empty title is replaced by the app label. If that lookup fails, the title
        // stays as it was.
        if (title == null || title.length() <= 0) {
            try {
                // Fall back to the application label as the title
                title = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default_channel_id")
                        .setSmallIcon(smallIconID)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ID must match the one given to the builder. Creating a channel that already
            // exists is allowed, so this can run on every message.
            NotificationChannel channel = new NotificationChannel("default_channel_id",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Each call takes the next value of the shared counter, so no two notifications share an
        // ID and none replaces an earlier one. The counter starts at 0 and resets with the
        // process, so the first ID is 1.
        notificationManager.notify(notificationIdCounter.incrementAndGet(),
                notificationBuilder.build());
    }

    /**
     * To avoid notification overwriting, use a atomic Integer
     */
    private final static AtomicInteger notificationIdCounter = new AtomicInteger(0);

}
