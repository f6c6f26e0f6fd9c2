/*
 * Keeps a static, ordered list of plugins and drives them from the host app. start runs when the
 * application starts and records the flavor and channel names, and init runs when the game
 * activity is created. initSdk hands each plugin its own part of a JSON config, and the on*
 * methods forward activity callbacks to every plugin in registration order. Callers reach plugins
 * by name through invokeWithResult, which uses reflection to call a public method taking a
 * JSONObject. The data URI of the launching or newest intent is recorded for getAppOpenedParams.
 */
package org.brasafen.plugins;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.mivefen.game.GameActivity;

public class PluginManager {
    private static String TAG = "PluginManager";
    /**
     * Every plugin's notify uses this, so it must be set before any plugin sends an event.
     */
    private static PluginNotifier mNotifier;
    public static class PackageConfig {
        public String FlavorName = "unknown";
        public String ChannelName = "unknown";
    }

    /* private */
    private static ArrayList<PluginListener> listeners = new ArrayList<PluginListener>();

    /**
     * Both names read "unknown" until start runs.
     */
    public static PackageConfig config = new PackageConfig();
    public static GameActivity          mActivity;
    /**
     * Holds the action and URL of the last intent that carried a data URI, or null when none has
     * been seen or it was cleared.
     */
    public static JSONObject            mIntentUrlData;

    public static void setNotifier(PluginNotifier notifier) {
        mNotifier = notifier;
    }
    public static PluginNotifier getNotifier() {
        return mNotifier;
    }
    public static void addListener(PluginListener listener){
        listeners.add(listener);
    }
    public static PackageConfig getConfig(){
        return config;
    }
    public static void start(Application app) {
        try {
            ApplicationInfo appInfo = app.getPackageManager().
                    getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Bundle.getString gives null for a missing key, so an absent meta-data entry replaces
            // the "unknown" default with null.
            start(app, metaData.getString("GAME_FLAVOR_NAME"), metaData.getString("GAME_CHANNEL_NAME"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    public static void start(Application app, String flavorName, String channelName) {
        // These are set before the listeners start, so their start methods can already read
        // getConfig.
        config.FlavorName = flavorName;
        config.ChannelName = channelName;

        for (PluginListener listener : listeners) {
            listener.start(app);
        }
    }

    public static void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        // The activity is stored before plugins init, and the launch intent is handled last, so a
        // deep link that opened the app is available once init returns.
        mActivity = activity;
        for (PluginListener listener : listeners) {
            listener.init(activity, context, savedInstanceState);
        }
        handleIntent(mActivity.getIntent());
    }

    @SuppressWarnings("unchecked")
    public static <T extends PluginListener> T getPlugin(Class<T> targetClass) {
        // Matching is by simple name only, so the first registered plugin with that name wins;
        // returns null when none matches.
        String targetClassName = targetClass.getSimpleName();
        for (PluginListener listener : listeners) {
            if (listener.mClassName.equals(targetClassName))
                return (T) listener;
        }
        return null;
    }

    private static void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // An intent without data leaves the previously recorded value unchanged.
        if (data == null) {
            return;
        }
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("action", intent.getAction());
            dataObj.put("url", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIntentUrlData = dataObj;
    }

    public static String getPackageData(String data) {
        // The result looks like {"flavor":"f","channel":"c"}, with the names taken from config.
        JSONObject jo = new JSONObject();
        try {
            jo.put("flavor", config.FlavorName);
            jo.put("channel", config.ChannelName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static String getAppOpenedParams(String data) {
        // An empty string, not null, means no intent data is recorded.
        if (mIntentUrlData == null) {
            return "";
        }
        return mIntentUrlData.toString();
    }

    public static void clearAppOpenedParams(String data) {
        mIntentUrlData = null;
    }

    public static void initSdk(String data) {
        Log.d(TAG, "initSdk:" + data);
        // The splash screen is removed before parsing, so it goes away even if the config is
        // malformed.
        mActivity.removeSplashScreen();
        try {
            JSONObject config = new JSONObject(data);
            for (PluginListener listener : listeners) {
                // Each plugin gets the entry named after its simple class, so
                // {"BuglyHelper":{...}} reaches only BuglyHelper. An entry that is not an object
                // throws and stops the loop, and later plugins get no initSdk call.
                if (config.has(listener.mClassName)) {
                    listener.initSdk(config.getJSONObject(listener.mClassName));
                } else {
                    listener.initSdk(new JSONObject());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void vibrate(String jsonData) {
        try {
            JSONObject config = new JSONObject(jsonData);
            // Defaults to 300 ms; {"time":100} vibrates for 100 ms, and unparsable input gives no
            // vibration.
            long milliseconds = 300;
            if (config.has("time")) {
                milliseconds = config.getLong("time");
            }
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(milliseconds);
            }
        } catch (JSONException e) {
        }
    }

    // Activity 生命周期函数
    public static void onStart() {
        // This callback and those below forward to every plugin in registration order.
        for (PluginListener listener : listeners) {
            listener.onStart();
        }
    }
    public static void onDestroy() {
        for (PluginListener listener : listeners) {
            listener.onDestroy();
        }
    }
    public static void onResume() {
        for (PluginListener listener : listeners) {
            listener.onResume();
        }
    }
    public static void onPause() {
        for (PluginListener listener : listeners) {
            listener.onPause();
        }
    }
    public static void onStop() {
        for (PluginListener listener : listeners) {
            listener.onStop();
        }
    }
    public static void onRestart() {
        for (PluginListener listener : listeners) {
            listener.onRestart();
        }
    }
    public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
        for (PluginListener listener : listeners) {
            listener.onActivityResult(requestCode, responseCode, intent);
        }
    }
    public static void onBackPressed(){
        for (PluginListener listener : listeners) {
            listener.onBackPressed();
        }
    }

    public static void onNewIntent(Intent intent) {
        // The new intent is recorded before plugins see it, so getAppOpenedParams called from a
        // plugin's onNewIntent already returns the new URL.
        handleIntent(intent);
        for (PluginListener listener : listeners) {
            listener.onNewIntent(intent);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (PluginListener listener : listeners) {
            listener.onSaveInstanceState(outState);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (PluginListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (PluginListener listener : listeners) {
            listener.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Request format: {"class"?, "method", "params"}. With a class, only the first matching plugin
     * is called and its return value is returned. Without a class, the method is called on every
     * plugin that has it and null is returned.
     */
    public static Object invokeWithResult(String data) {
        Log.d(TAG, "invoke:" + data);

        Object result = null;
        try {
            JSONObject request       = new JSONObject(data);
            // An empty class name selects the broadcast branch below.
            String     className     = "";
            if (request.has("class")) {
                className = request.getString("class");
            }
            String     method        = request.getString("method");
            // A missing "method" or "params" throws, and the call returns null without reaching
            // any plugin.
            JSONObject params        = request.getJSONObject("params");

            for (PluginListener listener : listeners) {
                if (!className.isEmpty()) {
                    if (listener.mClassName.equals(className)) {
                        // getMethod finds only public methods whose single parameter is exactly
                        // JSONObject; if the named plugin lacks one, the exception ends the call
                        // and null is returned. Example:
                        // {"class":"BuglyHelper","method":"sendLog","params":{"log":"hi"}} calls
                        // sendLog on BuglyHelper.
                        Method methodCall = listener.mClass.getMethod(method, params.getClass());
                        return methodCall.invoke(listener, params);
                    }
                } else {
                    Method methodCall;
                    try {
                        methodCall = listener.mClass.getMethod(method, params.getClass());
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    // If a plugin's method throws, the resulting InvocationTargetException ends
                    // the loop, so plugins registered after it are not called.
                    methodCall.invoke(listener, params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void         invokeV(String data) {
        invokeWithResult(data);
    }
    public static boolean      invokeZ(String data) {
        Object result = invokeWithResult(data);
        if (result != null) {
            // A null result, which every broadcast call gives, returns false.
            return (Boolean) result;
        }
        return false;
    }
    public static String       invokeForString(String data) {
        Object result = invokeWithResult(data);
        if (result != null) {
            // A null result returns an empty string.
            return (String) result;
        }
        return "";
    }
}
