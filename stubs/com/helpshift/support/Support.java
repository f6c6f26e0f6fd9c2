/*
 * Stand-in for the Helpshift SDK's support screens: once installed, each show call starts the
 * SDK's screen (SCREEN_ACTIVITY) from the activity, with the screen's name, the section or FAQ
 * id, the config (tags, metadata) when given, and the logged-in user.
 */
package com.helpshift.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.helpshift.Core;
import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Support {
    public static final String SCREEN_ACTIVITY = "com.helpshift.support.SupportActivity";
    public static final String EXTRA_SCREEN = "screen";
    public static final String EXTRA_PUBLISH_ID = "publish_id";
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_EMAIL = "user_email";
    public static final String EXTRA_USER_NAME = "user_name";

    private static final Support sInstance = new Support();
    /**
     * The delegate is only stored: nothing here calls any of its methods, whereas the Helpshift
     * SDK calls them as sessions, conversations and notifications happen.
     */
    private static Delegate sDelegate;

    public interface Delegate {
        void userCompletedCustomerSatisfactionSurvey(int rating, String feedback);

        void newConversationStarted(String newConversationMessage);

        void userRepliedToConversation(String newMessage);

        void didReceiveNotification(int count);

        void conversationEnded();

        void authenticationFailed(HelpshiftUser user, AuthenticationFailureReason reason);

        void displayAttachmentFile(File file);

        void displayAttachmentFile(Uri screenshot);

        void sessionBegan();

        void sessionEnded();
    }

    public static Support getInstance() {
        return sInstance;
    }

    public static void setDelegate(Delegate delegate) {
        sDelegate = delegate;
    }

    public static void showConversation(Activity activity) {
        show(activity, "conversation", null, null);
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        show(activity, "conversation", null, config);
    }

    public static void showFAQs(Activity activity) {
        show(activity, "faqs", null, null);
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        show(activity, "faqs", null, config);
    }

    public static void showFAQSection(Activity activity, String sectionPublishId) {
        show(activity, "faq_section", sectionPublishId, null);
    }

    public static void showFAQSection(Activity activity, String sectionPublishId, Map<String, Object> config) {
        show(activity, "faq_section", sectionPublishId, config);
    }

    public static void showSingleFAQ(Activity activity, String questionPublishId) {
        show(activity, "single_faq", questionPublishId, null);
    }

    public static void showSingleFAQ(Activity activity, String questionPublishId, Map<String, Object> config) {
        show(activity, "single_faq", questionPublishId, config);
    }

    private static void show(Activity activity, String screen, String publishId, Map<String, Object> config) {
        if (!Core.isInstalled()) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, SCREEN_ACTIVITY).putExtra(EXTRA_SCREEN, screen);
        if (publishId != null) {
            intent.putExtra(EXTRA_PUBLISH_ID, publishId);
        }
        if (config != null) {
            intent.putExtra(EXTRA_CONFIG, new HashMap<>(config));
        }
        HelpshiftUser user = Core.getUser();
        if (user != null) {
            intent.putExtra(EXTRA_USER_ID, user.getIdentifier()).putExtra(EXTRA_USER_EMAIL, user.getEmail())
                    .putExtra(EXTRA_USER_NAME, user.getName());
        }
        activity.startActivity(intent);
    }
}
