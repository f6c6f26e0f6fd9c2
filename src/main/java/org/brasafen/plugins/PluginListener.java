/*
 * Base class for every plugin that PluginManager drives. The manager calls start at application
 * startup, init when the activity is created and initSdk with the plugin's config, then forwards
 * each activity lifecycle callback. All of these default to doing nothing, so subclasses override
 * only what they need. notify sends events out through the notifier that PluginManager holds and
 * tags each one with the plugin's simple class name.
 */
package org.brasafen.plugins;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mivefen.game.GameActivity;

public abstract class PluginListener {
    /* public */
    public GameActivity mActivity;
    public Context mContext;
    public PluginManager mManager;

    public Class mClass;
    public String mClassName;

    public void showAdBanner(JSONObject message) {
    }

    public void showAdInterstitial(JSONObject message) {
    }

    public void showAdVideo(JSONObject message) {
    }

    /**
     * mClassName is the key PluginManager uses to find this plugin's config, route invoke calls
     * and answer getPlugin, so all of those need init to have run first.
     */
    public void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        mClass = this.getClass();
        mActivity = activity;
        mContext = context;
        mClassName = this.getClass().getSimpleName();
    }

    public void start(Application app) {
    }

    @SuppressWarnings("unchecked")
    public void notify(String name, Map content) {
        notify(name, new JSONObject(content));
    }

    /**
     * Adds "_sender" to the caller's own object, so the passed data is changed. It needs a
     * notifier set beforehand through PluginManager.setNotifier.
     */
    public void notify(String name, JSONObject data) {
        try {
            data.put("_sender", mClassName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PluginManager.getNotifier().notify(name, data.toString());
    }

    public void notify(String name) {
        notify(name, new JSONObject());
    }

    public void notify(PluginEvent e) {
        e.put("_sender", mClassName);
        PluginManager.getNotifier().notify(e);
    }

    protected void showToast(final String message) {
        Log.d("PluginListener", "showToast:" + message);
        // The toast is posted to the UI thread; mActivity comes from init, so this needs init to
        // have run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    // lifecycle
    public void onStart() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    /**
     * PluginManager passes an empty object when the config has no entry for this plugin.
     */
    public void initSdk(JSONObject config) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
