package com.brasafen.libgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mivefen.game.GameActivity;
import org.mivefen.game.GameInputDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app from its own start: Robolectric creates GameApplication from the manifest before
 * each test, and launch() builds the game activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The script's initSdk config: a section for each plugin that reads one. */
    protected static final String CONFIG = "{\"PluginNative\":{\"native_input_dialog\":\"onInput\"},"
            + "\"GoogleIABHelp\":{\"init_callfunc\":\"onProducts\",\"purchase_callfunc\":\"onBuy\","
            + "\"products_id\":{\"gold\":\"inapp\",\"vip\":\"subs\"}},"
            + "\"FBHelper\":{\"login_callfunc\":\"onFbLogin\",\"logout_callfunc\":\"onFbLogout\","
            + "\"deep_link_callfunc\":\"onDeepLink\",\"account_type\":\"fb\"},"
            + "\"GoogleHelper\":{\"login_callfunc\":\"onGoogleLogin\",\"logout_callfunc\":\"onGoogleLogout\","
            + "\"account_type\":\"google\"}}";
    protected Application app;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // A new Application each test, created from the manifest before @Before methods run.
        app = RuntimeEnvironment.getApplication();
    }

    /** The Play Store is not here: its billing service can't be bound. */
    protected void playStore() {
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    }

    protected AppActivity launch() {
        return launch(new Intent(app, AppActivity.class));
    }

    protected AppActivity launch(Intent intent) {
        // Called on every launch, so GoogleIABHelp's bind to the billing service fails.
        playStore();
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Only resolvable intents start (the rest throw), and a browser takes web pages of this scheme. */
    protected void onlyResolvableActivitiesWithABrowserFor(String scheme) {
        // With checkActivities on, startActivity throws for intents nothing resolves, so plugins
        // fall back to a web page.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    protected void idle() {
        // Runs posted main-looper work so events sent by posting reach the bridge log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON of each cc.ph.do(name, `json`) that reached the JS bridge. */
    protected List<JSONObject> events(String name) throws JSONException {
        idle();
        List<JSONObject> events = new ArrayList<>();
        // A script line reads cc.ph.do("name", `json`...; the prefix picks one event name.
        String prefix = "cc.ph.do(\"" + name + "\", `";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (item.msg.startsWith(prefix)) {
                // Read the JS template literal: a backslash takes the next character as it is.
                String literal = item.msg.substring(prefix.length(), item.msg.length() - 3);
                // For example, \` becomes a backtick and \\ a single backslash before the JSON is
                // parsed.
                events.add(new JSONObject(literal.replaceAll("\\\\(.)", "$1")));
            }
        }
        return events;
    }

    /**
     * Ends the activity, so its plugins stop listening. Robolectric keeps static state between
     * tests, while each test starts a new Application.
     */
    @After
    public void clearStatics() throws Exception {
        if (controller != null) {
            controller.close();
        }
        // listeners is private; clearing it by reflection keeps one test's plugins from hearing
        // the next test's calls.
        Field listeners = PluginManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        // Static state the next test would otherwise see: the recorded link, the input dialog, the
        // splash view.
        PluginManager.mIntentUrlData = null;
        GameInputDialog.sInstance = null;
        GameActivity.mView = null;
    }
}
