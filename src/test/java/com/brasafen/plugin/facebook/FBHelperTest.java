/*
 * Tests FBHelper through PluginManager's JSON dispatch: invokeV, invokeZ and invokeForString. The
 * payload names the class, method and params. Login results are fed back with receiveResult, and
 * what FBHelper sends back is read from the script calls logged by the JS bridge. Callback names
 * and the account type come from the FBHelper section of CONFIG, so each test calls initSdk before
 * it expects an event.
 */
package com.brasafen.plugin.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brasafen.libgame.AppTestBase;
import com.facebook.Profile;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class FBHelperTest extends AppTestBase {

    /**
     * The SDK's login state and deferred link are static and outlive a test, so each test starts
     * signed out with no pending link.
     */
    @Before
    public void signedOutWithNoDeferredLink() {
        LoginManager.getInstance().logOut();
        AppLinkData.setDeferredTargetUri(null);
    }

    /**
     * params is spliced in as raw JSON, not quoted. For example, call("login", "{}") gives
     * {"class":"FBHelper","method":"login","params":{}}.
     */
    private static String call(String method, String params) {
        return "{\"class\":\"FBHelper\",\"method\":\"" + method + "\",\"params\":" + params + "}";
    }

    /**
     * Each call starts exactly one login screen. getNextStartedActivityForResult takes it off the
     * queue, so every login call here pairs with the one result fed back.
     */
    private Intent loginScreen(String params) {
        PluginManager.invokeV(call("login", params));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Extras of a login result that carries both a token and a user, which lets FBHelper report
     * the user at once.
     */
    private Intent user(String token, String id) {
        return new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token).putExtra(LoginManager.EXTRA_USER_ID, id)
                .putExtra(LoginManager.EXTRA_USER_NAME, "Ann").putExtra(LoginManager.EXTRA_LINK_URI, "https://fb.com/" + id);
    }

    @Test
    public void loginSendsTheUserAndLogoutSignsOut() throws Exception {
        launch();
        // Gives FBHelper its callback names, onFbLogin, onFbLogout and onDeepLink, and the account
        // type "fb".
        PluginManager.initSdk(CONFIG);
        assertFalse(PluginManager.invokeZ(call("isSigned", "{}")));
        Intent screen = loginScreen("{}");
        assertEquals(LoginManager.LOGIN_ACTIVITY, screen.getComponent().getClassName());
        // With no permissions in params, login asks only for public_profile.
        assertEquals(Arrays.asList("public_profile"), screen.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        // Delivers the screen's result to the activity, as if the user had finished logging in.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, user("tok", "42"));
        List<JSONObject> login = events("onFbLogin");
        assertEquals(1, login.size());
        assertEquals("success", login.get(0).getString("result"));
        // accountType is copied from the account_type in CONFIG, not from the login result.
        assertEquals("fb", login.get(0).getString("accountType"));
        assertEquals("tok", login.get(0).getString("token"));
        assertEquals("42", login.get(0).getString("userId"));
        assertEquals("Ann", login.get(0).getString("name"));
        assertEquals("https://fb.com/42", login.get(0).getString("linkUri"));
        assertTrue(PluginManager.invokeZ(call("isSigned", "{}")));

        PluginManager.invokeV(call("logout", "{}"));
        assertEquals("success", events("onFbLogout").get(0).getString("result"));
        assertFalse(PluginManager.invokeZ(call("isSigned", "{}")));
    }

    @Test
    public void aProfileThatComesAfterTheTokenCompletesTheLogin() throws Exception {
        launch();
        PluginManager.initSdk(CONFIG);
        // A given permissions list replaces the default rather than adding to it.
        Intent screen = loginScreen("{\"permissions\":[\"email\"]}");
        assertEquals(Arrays.asList("email"), screen.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        // This result carries a token but no user.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "t"));
        // With only a token, the login event waits for a profile.
        assertTrue(events("onFbLogin").isEmpty());
        // Setting the current profile is what completes the pending login, using that profile's
        // id.
        Profile.setCurrentProfile(new Profile("7", "Bo", Uri.parse("https://fb.com/7")));
        assertEquals("7", events("onFbLogin").get(0).getString("userId"));
    }

    @Test
    public void cancelErrorAndAMissingTokenAreReported() throws Exception {
        launch();
        PluginManager.initSdk(CONFIG);
        // A cancelled result is reported with result "cancel".
        shadowOf(activity).receiveResult(loginScreen("{}"), Activity.RESULT_CANCELED, null);
        Intent denied = new Intent().putExtra(LoginManager.EXTRA_ERROR, "denied");
        // An error extra gives "failure", with the error text inside errormsg.
        shadowOf(activity).receiveResult(loginScreen("{}"), Activity.RESULT_OK, denied);
        // An OK result with no token is also a failure, with its own fixed message.
        shadowOf(activity).receiveResult(loginScreen("{}"), Activity.RESULT_OK, new Intent());
        List<JSONObject> login = events("onFbLogin");
        assertEquals("cancel", login.get(0).getString("result"));
        assertEquals("failure", login.get(1).getString("result"));
        assertTrue(login.get(1).getString("errormsg").contains("denied"));
        assertEquals("AccessToken is Null", login.get(2).getString("errormsg"));
    }

    @Test
    public void openPageTriesTheAppThenTheWebPage() {
        launch();
        PluginManager.invokeV(call("openPage", "{\"page\":\"123\"}"));
        assertEquals("fb://page/123", shadowOf(activity).getNextStartedActivity().getDataString());

        onlyResolvableActivitiesWithABrowserFor("https");
        // Once only resolvable intents start, the app link throws, and openPage falls back to the
        // https page the browser can open.
        PluginManager.invokeV(call("openPage", "{\"page\":\"123\"}"));
        assertEquals("https://www.facebook.com/123", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDeferredLinkArrivingAfterInitSdkIsSent() throws Exception {
        // Set before launch, so the deferred link is fetched as the plugin starts up.
        AppLinkData.setDeferredTargetUri(Uri.parse("game://invite/9"));
        launch();
        PluginManager.initSdk(CONFIG);
        // Here the link arrives after initSdk, so it is sent straight to the deep_link_callfunc.
        assertEquals("game://invite/9", events("onDeepLink").get(0).getString("deeplink"));
        // getDeepLink returns the same link on request, in the same JSON shape.
        assertEquals("game://invite/9", new JSONObject(PluginManager.invokeForString(call("getDeepLink", "{}"))).getString("deeplink"));
    }

    @Test
    public void aDeferredLinkArrivingBeforeInitSdkIsSentByIt() throws Exception {
        AppLinkData.setDeferredTargetUri(Uri.parse("game://invite/9"));
        launch();
        // Lets the fetch finish before initSdk, while no callback name is known yet.
        ShadowLooper.idleMainLooper(AppLinkData.FETCH_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Nothing is sent before initSdk; the link is kept until then.
        assertTrue(events("onDeepLink").isEmpty());
        PluginManager.initSdk(CONFIG);
        assertEquals("game://invite/9", events("onDeepLink").get(0).getString("deeplink"));
    }

    @Test
    public void trackedEventsAreLoggedWithTheirParameters() throws Exception {
        launch();
        // Six events, one for each event_key, with custom sent once with an extra key and once
        // without.
        String[] events = {"{\"event_key\":\"register\",\"account_type\":\"fb\"}",
                "{\"event_key\":\"login\"}",
                "{\"event_key\":\"purchase\",\"currency\":\"EUR\",\"price\":\"1\",\"tracking_currency\":\"USD\","
                        + "\"tracking_price\":\"4.99\",\"order_id\":\"o1\"}",
                "{\"event_key\":\"finish_tutorial\",\"id\":\"t1\"}",
                "{\"event_key\":\"custom\",\"name\":\"level_up\",\"level\":\"5\"}",
                "{\"event_key\":\"custom\",\"name\":\"opened\"}"};
        for (String event : events) {
            // Without a class: of the plugins, only FBHelper tracks.
            PluginManager.invokeV("{\"method\":\"trackEvent\",\"params\":" + event + "}");
        }
        // The events FBHelper logged through the AppEventsLogger tag, in the order they were sent.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("AppEventsLogger");
        // Only five of the six are logged: the login event produces no entry.
        assertEquals(5, logged.size());
        assertEquals("fb", new JSONObject(logged.get(0).msg).getJSONObject("params").getString("fb_registration_method"));
        JSONObject purchase = new JSONObject(logged.get(1).msg);
        assertEquals("fb_mobile_purchase", purchase.getString("event"));
        // The value is taken from tracking_price (4.99), not price (1).
        assertEquals(4.99, purchase.getDouble("value"), 1e-9);
        // The currency likewise comes from tracking_currency, USD rather than EUR, and the content
        // id comes from order_id.
        assertEquals("USD", purchase.getJSONObject("params").getString("fb_currency"));
        assertEquals("o1", purchase.getJSONObject("params").getString("fb_content_id"));
        assertEquals(1, new JSONObject(logged.get(2).msg).getJSONObject("params").getInt("fb_success"));
        // For custom, name becomes the event name and the remaining keys, except event_key and
        // name, become its params.
        assertEquals("{\"event\":\"level_up\",\"params\":{\"level\":\"5\"}}", logged.get(3).msg);
        // A custom event with no extra keys is logged with an empty params object.
        assertEquals("{\"event\":\"opened\",\"params\":{}}", logged.get(4).msg);
    }
}
