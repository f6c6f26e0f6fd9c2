/*
 * Drives the HelpShift plugin through PluginManager's JSON calls and checks the Intent the
 * Robolectric activity starts for each call. The show helper sends the call, checks that the
 * started screen is Support.SCREEN_ACTIVITY, and returns the Intent so each test can read its
 * extras. A login stays in effect for later screen calls until logout clears it. Building the
 * helper with an empty key does not throw: the failed install only shows up in the log.
 */
package com.brasafen.plugin.helpshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brasafen.libgame.AppTestBase;
import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HelpShiftHelperTest extends AppTestBase {

    /**
     * The params text is pasted into the JSON as it stands, so it must be a valid JSON value.
     * getNextStartedActivity takes the oldest started Intent not yet read, and gives null if none
     * was started, which makes the next line throw.
     */
    private Intent show(String method, String params) {
        PluginManager.invokeV("{\"class\":\"HelpShiftHelper\",\"method\":\"" + method + "\",\"params\":" + params + "}");
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Support.SCREEN_ACTIVITY, screen.getComponent().getClassName());
        return screen;
    }

    @Test
    public void eachScreenOpensWithItsIdAndConfig() {
        launch();
        Intent conversation = show("showConversation", "{}");
        assertEquals("conversation", conversation.getStringExtra(Support.EXTRA_SCREEN));
        // A call with empty params starts the screen with no config extra at all, not an empty
        // one.
        assertFalse(conversation.hasExtra(Support.EXTRA_CONFIG));

        Intent faqs = show("showFAQs", "{\"tags\":[\"vip\",\"pay\"],\"metadata\":{\"level\":5}}");
        Map<?, ?> config = (Map<?, ?>) faqs.getSerializableExtra(Support.EXTRA_CONFIG);
        assertEquals(Arrays.asList("vip", "pay"), config.get("hs-tags"));
        // The numeric metadata value 5 must arrive as the string "5" in the custom metadata map.
        assertEquals(Collections.singletonMap("level", "5"), config.get("hs-custom-metadata"));

        Intent section = show("showFAQSection", "{\"publish-id\":\"12\"}");
        assertEquals("faq_section", section.getStringExtra(Support.EXTRA_SCREEN));
        assertEquals("12", section.getStringExtra(Support.EXTRA_PUBLISH_ID));
        Intent faq = show("showSingleFAQ", "{\"publish-id\":\"34\",\"tags\":[\"a\"]}");
        assertEquals("34", faq.getStringExtra(Support.EXTRA_PUBLISH_ID));
        assertTrue(((Map<?, ?>) faq.getSerializableExtra(Support.EXTRA_CONFIG)).containsKey("hs-tags"));
    }

    @Test
    public void loginSetsTheUserThatTheScreensServeAndLogoutClearsIt() {
        launch();
        PluginManager.invokeV("{\"class\":\"HelpShiftHelper\",\"method\":\"login\",\"params\":"
                + "{\"user_id\":\"u1\",\"user_email\":\"u1@example.com\"}}");
        Intent screen = show("showConversation", "{}");
        assertEquals("u1", screen.getStringExtra(Support.EXTRA_USER_ID));
        assertEquals("u1@example.com", screen.getStringExtra(Support.EXTRA_USER_EMAIL));
        // A name that login was not given still travels as an empty string rather than being left
        // out.
        assertEquals("", screen.getStringExtra(Support.EXTRA_USER_NAME));

        PluginManager.invokeV("{\"class\":\"HelpShiftHelper\",\"method\":\"logout\",\"params\":{}}");
        // After logout the user id extra is gone altogether, not merely empty.
        assertFalse(show("showConversation", "{}").hasExtra(Support.EXTRA_USER_ID));
    }

    @Test
    public void anEmptyKeyFailsTheInstallWhichIsOnlyLogged() {
        // The test passes only if some log under the tag "HelpShiftHelper" carries an
        // InstallException, so the failure must be logged with its exception attached.
        new HelpShiftHelper(app, "", "placeholder.helpshift.com", "placeholder_app_id");
        assertTrue(ShadowLog.getLogsForTag("HelpShiftHelper").stream()
                .anyMatch(logged -> logged.throwable instanceof InstallException));
    }
}
