/*
 * Stand-in for the Facebook SDK's app event logger (the analytics service is not here): each event
 * is logged under the tag "AppEventsLogger" as JSON, {"event", "value" if given, "params"}.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null, new Bundle());
    }

    public void logEvent(String eventName, Bundle parameters) {
        logEvent(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        logEvent(eventName, (Double) valueToSum, parameters);
    }

    private void logEvent(String eventName, Double valueToSum, Bundle parameters) {
        try {
            JSONObject params = new JSONObject();
            for (String key : parameters.keySet()) {
                params.put(key, parameters.get(key));
            }
            JSONObject event = new JSONObject().put("event", eventName).put("params", params);
            // Only logs the event here. The Facebook SDK sends it to its analytics service.
            Log.i(TAG, event.putOpt("value", valueToSum).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
