/*
 * Stand-in for Firebase Cloud Messaging's service (its server is not here): an Android Service
 * that turns each Intent delivered to it into a call. ACTION_MESSAGE gives onMessageReceived a
 * RemoteMessage: EXTRA_FROM is the sender, EXTRA_TITLE and EXTRA_BODY make the notification
 * payload when either is given, and every other string extra is data. ACTION_NEW_TOKEN gives
 * onNewToken its EXTRA_TOKEN.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TITLE = "notification_title";
    public static final String EXTRA_BODY = "notification_body";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            RemoteMessage.Notification notification = null;
            if (extras.containsKey(EXTRA_TITLE) || extras.containsKey(EXTRA_BODY)) {
                notification = new RemoteMessage.Notification(extras.getString(EXTRA_TITLE), extras.getString(EXTRA_BODY));
            }
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!Arrays.asList(EXTRA_FROM, EXTRA_TITLE, EXTRA_BODY).contains(key) && extras.get(key) instanceof String) {
                    data.put(key, extras.getString(key));
                }
            }
            // Called on the main thread here; Firebase calls onMessageReceived on a background
            // thread.
            onMessageReceived(new RemoteMessage(extras.getString(EXTRA_FROM), notification, data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
