/*
 * Starts the app process by handing PluginManager one listener per plugin, built with keys read
 * from string resources, and then starting PluginManager with the Application as its context.
 * AppStartTest shows the result: the flavor "google" and channel "googleplay", and Bugly holding
 * the bugly_app_id resource.
 */
package com.brasafen.libgame;

import android.app.Application;

import com.brasafen.plugin.facebook.FBHelper;
import com.brasafen.plugin.google.GoogleHelper;
import com.brasafen.plugin.helpshift.HelpShiftHelper;
import com.brasafen.plugin.iab.GoogleIABHelp;
import com.brasafen.plugins.bugly.BuglyHelper;

import org.brasafen.plugins.PluginManager;
import org.mivefen.game.PluginNative;

/**
 * The app's start: registers every plugin, then starts them with the flavor and channel from the
 * manifest.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric builds this Application before each test, so these registrations have
        // already happened when a test begins.
        PluginManager.addListener(new PluginNative());
        PluginManager.addListener(new GoogleIABHelp(getString(R.string.iab_license_key)));
        PluginManager.addListener(new BuglyHelper(getString(R.string.bugly_app_id)));
        PluginManager.addListener(new FBHelper());
        PluginManager.addListener(new GoogleHelper());
        PluginManager.addListener(new HelpShiftHelper(this, getString(R.string.helpshift_api_key),
                getString(R.string.helpshift_domain), getString(R.string.helpshift_app_id)));
        // start comes after the six addListener calls, so by the time it runs every listener is
        // already in PluginManager's list.
        PluginManager.start(this);
    }
}
