/*
 * Exercises the app from its real start, as AppTestBase sets it up. The tests check that the
 * plugins are registered and configured from the manifest, that the game screen layers its GL view
 * and splash, and when initSdk removes the splash. They also cover package data, how launch and
 * new-intent links are recorded, and the vibrate default. PluginManager's static state is cleared
 * after each test, so each test starts fresh.
 */
package com.brasafen.libgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.ImageView;

import com.brasafen.plugin.iab.GoogleIABHelp;
import com.brasafen.plugins.bugly.BuglyHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.brasafen.plugins.PluginManager;
import org.brasafen.plugins.PluginNotifierJs;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.mivefen.game.GameActivity;
import org.mivefen.game.PluginNative;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartRegistersAndStartsThePlugins() {
        // No launch is needed: PluginManager.start already ran when Robolectric created the
        // Application for this test.
        assertEquals("google", PluginManager.getConfig().FlavorName);
        assertEquals("googleplay", PluginManager.getConfig().ChannelName);
        assertEquals(app.getString(R.string.bugly_app_id), CrashReport.getAppID());
        launch();
        // getPlugin looks a listener up by its class among those the Application registered.
        assertNotNull(PluginManager.getPlugin(PluginNative.class));
        assertNotNull(PluginManager.getPlugin(GoogleIABHelp.class));
        assertNotNull(PluginManager.getPlugin(BuglyHelper.class));
    }

    @Test
    public void gameScreenShowsTheGlViewAndSplashAndInitsThePlugins() {
        launch();
        assertTrue(PluginManager.getNotifier() instanceof PluginNotifierJs);
        // The GL surface sits at index 0 and the splash view GameActivity.mView is stacked above
        // it at index 1.
        assertTrue(activity.getFrameLayout().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(GameActivity.mView, activity.getFrameLayout().getChildAt(1));
        ImageView logo = GameActivity.mView.findViewById(R.id.splash_img_1);
        assertNotNull(logo.getDrawable());
        // PluginNative is given the running activity during game init.
        assertSame(activity, PluginManager.getPlugin(PluginNative.class).mActivity);
    }

    @Test
    public void initSdkRemovesTheSplashAfterItsTimeAndHandsEachPluginItsSection() throws Exception {
        // The app's wall clock is real, while SystemClock.sleep only moves Robolectric's clock.
        long shownAt = System.currentTimeMillis();
        launch();
        long uptime = SystemClock.uptimeMillis();
        // PluginNative and BuglyHelper have no section: they get an empty one and the others still get theirs.
        PluginManager.initSdk(CONFIG.replace("PluginNative", "Other"));
        // waited is the simulated time initSdk slept. Robolectric's uptime does not move
        // otherwise, so a call that did not wait gives 0.
        long waited = SystemClock.uptimeMillis() - uptime;
        // Real time since launch plus the simulated wait must reach the 1500 ms splashDuration set
        // in AppActivity. For example, if launch took 300 real ms, initSdk must have slept at
        // least 1200 ms.
        assertTrue(System.currentTimeMillis() - shownAt + waited >= 1500);
        // The splash is removed by a task posted to the main looper, which runs only when it is
        // idled.
        idle();
        assertNull(GameActivity.mView);
        // Only the GL view is left in the frame layout.
        assertEquals(1, activity.getFrameLayout().getChildCount());
        // launch() made the billing service unbindable, so GoogleIABHelp reports a failed product
        // setup to the init_callfunc named in its section, onProducts.
        assertEquals("failure", events("onProducts").get(0).getString("result"));

        // The splash has had its time: a second call doesn't wait again.
        long again = SystemClock.uptimeMillis();
        PluginManager.initSdk(CONFIG);
        // An unchanged uptime proves no sleep happened on this second call.
        assertEquals(again, SystemClock.uptimeMillis());
    }

    @Test
    public void packageDataComesFromTheManifest() throws Exception {
        // Works without launch, since the values come from the manifest read at Application start.
        // The argument is ignored here, so an empty string is enough.
        JSONObject data = new JSONObject(PluginManager.getPackageData(""));
        assertEquals("google", data.getString("flavor"));
        assertEquals("googleplay", data.getString("channel"));
    }

    @Test
    public void launchAndNewIntentLinksAreRecordedUntilCleared() throws Exception {
        // With no link recorded, the call returns an empty string rather than JSON.
        assertEquals("", PluginManager.getAppOpenedParams(""));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?id=1"));
        // The VIEW intent used to launch the activity is recorded as JSON holding its action and
        // URI string.
        launch(link.setClass(app, AppActivity.class));
        JSONObject opened = new JSONObject(PluginManager.getAppOpenedParams(""));
        assertEquals(Intent.ACTION_VIEW, opened.getString("action"));
        assertEquals("game://open?id=1", opened.getString("url"));

        // After clearing, the call is back to returning an empty string.
        PluginManager.clearAppOpenedParams("");
        assertEquals("", PluginManager.getAppOpenedParams(""));
        // A later intent that carries a URI replaces the recorded one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://again")));
        assertEquals("game://again", new JSONObject(PluginManager.getAppOpenedParams("")).getString("url"));
        // A new intent without a URI keeps the recorded link.
        controller.newIntent(new Intent(app, AppActivity.class));
        assertEquals("game://again", new JSONObject(PluginManager.getAppOpenedParams("")).getString("url"));
    }

    @Test
    public void vibrateRunsForTheGivenTimeOr300() {
        launch();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // time is given in milliseconds.
        PluginManager.vibrate("{\"time\":120}");
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        // With no time key, the vibration falls back to 300 ms.
        PluginManager.vibrate("{}");
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }
}
