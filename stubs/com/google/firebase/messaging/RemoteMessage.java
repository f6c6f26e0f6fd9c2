/*
 * Stand-in for a Firebase Cloud Messaging message: its sender, its notification payload if it has
 * one, and its data.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String mFrom;
    private final Notification mNotification;
    private final Map<String, String> mData;

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }

        /**
         * Joins title and body with ": ", so a missing part prints as null. Firebase's
         * Notification does not override toString.
         */
        @Override
        public String toString() {
            return mTitle + ": " + mBody;
        }
    }

    RemoteMessage(String from, Notification notification, Map<String, String> data) {
        mFrom = from;
        mNotification = notification;
        mData = data;
    }

    public String getFrom() {
        return mFrom;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
