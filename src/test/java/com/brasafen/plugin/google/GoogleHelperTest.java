/*
 * Tests GoogleHelper through PluginManager's JSON dispatch. Each sign-in is answered with
 * receiveResult on the screen GoogleHelper started, and the login event sent to the script is
 * checked. Callback names and the account type "google" come from GoogleHelper's section of
 * CONFIG, which initSdk hands over. The tests also cover sign-out, the store-rating link and the
 * advertising id lookup.
 */
package com.brasafen.plugin.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brasafen.libgame.AppTestBase;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GoogleHelperTest extends AppTestBase {

    /**
     * Sign-in state is static and outlives a test, so each test starts signed out.
     */
    @Before
    public void signedOut() {
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    /**
     * Every GoogleHelper call in these tests uses empty params.
     */
    private static String call(String method) {
        return "{\"class\":\"GoogleHelper\",\"method\":\"" + method + "\",\"params\":{}}";
    }

    /**
     * Does one full sign-in round: it calls login, checks the started screen and answers it with
     * RESULT_OK. The answer may be null.
     */
    private void signIn(Intent answer) {
        PluginManager.invokeV(call("login"));
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // 9001 is the request code the helper's sign-in screen must be started with.
        assertEquals(9001, screen.requestCode);
        assertEquals(GoogleSignInClient.SIGN_IN_ACTIVITY, screen.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, answer);
    }

    /**
     * photo may be null. player controls whether the games player part of the sign-in succeeds.
     */
    private static Intent account(String photo, boolean player) {
        return new Intent().putExtra(GoogleSignInClient.EXTRA_ACCOUNT_ID, "g1")
                .putExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME, "Gee").putExtra(GoogleSignInClient.EXTRA_PHOTO_URL, photo)
                .putExtra(GoogleSignInClient.EXTRA_GAMES_PLAYER, player);
    }

    @Test
    public void loginSendsThePlayerAndLogoutSignsOut() throws Exception {
        launch();
        // Sets the callback names onGoogleLogin and onGoogleLogout and the account type "google".
        PluginManager.initSdk(CONFIG);
        assertFalse(PluginManager.invokeZ(call("isSigned")));
        signIn(account("content://photo/1", true));
        JSONObject login = events("onGoogleLogin").get(0);
        assertEquals("success", login.getString("result"));
        assertEquals("google", login.getString("accountType"));
        assertEquals("g1", login.getString("userId"));
        assertEquals("Gee", login.getString("name"));
        // linkUri is taken from the account's photo URL.
        assertEquals("content://photo/1", login.getString("linkUri"));
        assertTrue(PluginManager.invokeZ(call("isSigned")));

        PluginManager.invokeV(call("logout"));
        assertEquals("success", events("onGoogleLogout").get(0).getString("result"));
        assertFalse(PluginManager.invokeZ(call("isSigned")));
    }

    @Test
    public void aPlayerWithoutIconHasAnEmptyLinkAndAFailedLookupFails() throws Exception {
        launch();
        PluginManager.initSdk(CONFIG);
        // A player with no photo still logs in, and its linkUri is an empty string.
        signIn(account(null, true));
        // When the player is not available, the login fails and the event carries an errormsg.
        signIn(account(null, false));
        List<JSONObject> login = events("onGoogleLogin");
        assertEquals("", login.get(0).getString("linkUri"));
        assertEquals("failure", login.get(1).getString("result"));
        assertTrue(login.get(1).has("errormsg"));
    }

    @Test
    public void cancelledSignInsCancelAndOtherStatusesFail() throws Exception {
        launch();
        PluginManager.initSdk(CONFIG);
        // The test expects 12501 and 16 to be reported as cancel, and 7 as a failure carrying
        // errorcode 7.
        for (int status : new int[] {12501, 16, 7}) {
            signIn(new Intent().putExtra(GoogleSignInClient.EXTRA_STATUS_CODE, status));
        }
        // An OK result with no data at all also counts as a cancel.
        signIn(null);
        List<JSONObject> login = events("onGoogleLogin");
        assertEquals("cancel", login.get(0).getString("result"));
        assertEquals("cancel", login.get(1).getString("result"));
        assertEquals("failure", login.get(2).getString("result"));
        assertEquals(7, login.get(2).getInt("errorcode"));
        assertEquals("cancel", login.get(3).getString("result"));
    }

    @Test
    public void rateOpensTheStoreAppThenItsWebPage() {
        launch();
        // openRate first tries the store app, with a market URI built from this app's package id.
        PluginManager.invokeV(call("openRate"));
        assertEquals("market://details?id=com.brasafen.libgame", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once unresolvable intents throw, only a browser for http is there to take the link.
        onlyResolvableActivitiesWithABrowserFor("http");
        PluginManager.invokeV(call("openRate"));
        // The fallback is the store's http web page for the same package id.
        assertEquals("http://play.google.com/store/apps/details?id=com.brasafen.libgame",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void getIdGivesThisDevicesAdvertisingIdKeptForTheNextStart() throws Exception {
        launch();
        // The first answer may hold an empty id while the lookup is still running.
        JSONObject got = new JSONObject(PluginManager.invokeForString(call("getId")));
        // init looks the id up in the background.
        for (int i = 0; i < 500 && got.getString("id").isEmpty(); i++) {
            // Polls every 10 ms, up to 500 times (about 5 s), until the id appears.
            Thread.sleep(10);
            got = new JSONObject(PluginManager.invokeForString(call("getId")));
        }
        // The JSON names what kind of id it holds in its field key.
        assertEquals("adid", got.getString("field"));
        // 36 characters is the hyphenated UUID form of an advertising id.
        assertEquals(36, got.getString("id").length());
        // The id matches what AdvertisingIdClient reports for this device.
        assertEquals(got.getString("id"), AdvertisingIdClient.getAdvertisingIdInfo(app).getId());
    }
}
