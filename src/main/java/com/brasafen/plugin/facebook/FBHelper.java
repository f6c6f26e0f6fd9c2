/*
 * Connects the game to the Facebook SDK for login, logout, deep links, opening a page and
 * app-event tracking, and reports each outcome through notify with a PluginEvent named by a
 * callback string that initSdk stores. A deferred app link is fetched asynchronously in init and
 * may arrive before or after initSdk, so both paths call notifyDeepLink, which fires only once the
 * link and its callback name are both known. The first login call registers the SDK callbacks and
 * a profile tracker. While mLoginParams is non-null a login is pending, and notifyLogin clears it,
 * so a success is reported once even though both the login callback and the tracker call it. Login
 * results reach the SDK only if onActivityResult forwards them to callbackManager.
 */
package com.brasafen.plugin.facebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginEvent;
import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginTrackListener;
import org.brasafen.plugins.TrackEventName;
import org.mivefen.game.GameActivity;

public class FBHelper extends PluginListener implements PluginTrackListener {
    
/**
 * Tag used for the deep link log line.
 */
public static String TAG = "FBHelper";

    public static String FBShareEvent = "EventFBShareCallBack";
    /**
     * Callback names copied from initSdk; they stay null until initSdk runs, so events built
     * before then carry a null name.
     */
    private String mLoginEvent = null;
    private String mLogoutEvent = null; 
    private String mDeepLinkEvent = null;
    /**
     * Target URI of the deferred app link; stays null until the asynchronous fetch finds one.
     */
    private String mDeepLink = null;
    private String mAccountType = null;
    /**
     * Non-null only while a login is pending; cancel, error and a successful notifyLogin set it
     * back to null.
     */
    private JSONObject mLoginParams = null;
    /**
     * Created lazily by the first login call; until then onActivityResult ignores every result.
     */
    private CallbackManager callbackManager = null;
    /**
     * Exists only after the first login; onDestroy stops it.
     */
    private ProfileTracker profileTracker = null;


    @Override
    public void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        super.init(activity,context,savedInstanceState);

        // The handler runs later on an SDK callback and receives null when there is no deferred
        // link.
        AppLinkData.fetchDeferredAppLinkData(activity, new AppLinkData.CompletionHandler(){
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if(appLinkData != null)
                {
                    mDeepLink  = appLinkData.getTargetUri().toString();
                    Log.d(TAG,"deeplink:" + mDeepLink);
                    // If initSdk already stored the callback name this delivers now; otherwise
                    // initSdk delivers the stored link.
                    notifyDeepLink();
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        if(profileTracker != null){
            profileTracker.stopTracking();
        }
    }

    @Override
    public void initSdk(final JSONObject initdata){
        // A missing key gives an empty string rather than null, so after this call
        // notifyDeepLink's null check on the name passes.
        mDeepLinkEvent = initdata.optString("deep_link_callfunc");
        mLoginEvent = initdata.optString("login_callfunc");
        mLogoutEvent = initdata.optString("logout_callfunc");
        mAccountType = initdata.optString("account_type");

        // Deliver a deep link that was fetched before the callback name was known.
        notifyDeepLink();

    }

    /**
     * Returns synchronously the event JSON with whatever mDeepLink holds now, which is still null
     * if the fetch has not finished; unlike notifyDeepLink it always reports success.
     */
    public String getDeepLink(JSONObject param){
        PluginEvent pEvent = new PluginEvent(mDeepLinkEvent){
            String deeplink = mDeepLink;
        };
        return pEvent.putResult(ApiResult.successed).toString();
    }

    /**
     * Stores the request as the pending login, sets up the SDK callbacks once, builds the
     * permission list and starts the login UI, whose result comes back through onActivityResult.
     */
    public void login(final JSONObject params) {
        mLoginParams = params;
        // The null check makes the registration happen once; later calls reuse the same manager,
        // tracker and callback.
        if(callbackManager == null){
            callbackManager = CallbackManager.Factory.create();
            // The profile can load after the login result arrives; notifyLogin needs both token
            // and profile, so whichever of this and onSuccess comes second reports the success.
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    notifyLogin();
                }
            };

            LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A success without a token is reported as a failure with error code -1.
                        if(loginResult.getAccessToken()==null){
                            final PluginEvent pEvent = new PluginEvent(mLoginEvent){
                                String accountType = mAccountType;
                                int errorcode = -1;
                                String errormsg = "AccessToken is Null";
                            };
                            // The qualification is required: inside the anonymous callback an
                            // unqualified notify resolves to Object.notify, which takes no
                            // argument.
                            FBHelper.this.notify(pEvent.putResult(ApiResult.failure));
                        }else {
                            notifyLogin();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Clearing the pending login keeps a later profile change from reporting a
                        // success for this cancelled attempt.
                        mLoginParams = null;
                        final PluginEvent pEvent = new PluginEvent(mLoginEvent){
                            String accountType = mAccountType;
                        };
                        FBHelper.this.notify(pEvent.putResult(ApiResult.cancel));
                    }

                    @Override
                    public void onError(final FacebookException exception) {
                        mLoginParams = null;
                        final PluginEvent pEvent = new PluginEvent(mLoginEvent){
                            String accountType = mAccountType;
                            String errormsg = exception.toString();
                        };
                        FBHelper.this.notify(pEvent.putResult(ApiResult.failure));
                    }
                });
        }
        // Requested permissions come from the "permissions" array, for example
        // ["email","public_profile"]; without that key only public_profile is requested.
        ArrayList<String> permissions = new ArrayList<>();
        if(mLoginParams.has("permissions")){
            try {
                JSONArray ja = mLoginParams.getJSONArray("permissions");
                for(int i = 0; i < ja.length(); i ++){
                    permissions.add(ja.getString(i));
                }
            } catch (JSONException e) {
                // Permissions read before a bad element are kept, and the login still starts,
                // possibly with an empty list.
                e.printStackTrace();
            }
        }
        else{
            permissions.add("public_profile");
        }
        LoginManager.getInstance().logInWithReadPermissions(mActivity, permissions);
    }

    /**
     * Only checks for a cached access token; it does not check whether the profile has loaded.
     */
    public boolean isSigned(final JSONObject params){
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void logout(final JSONObject params) {
        LoginManager.getInstance().logOut();
        // Success is reported right after the SDK logout, with no outcome to wait for.
        final PluginEvent pEvent = new PluginEvent(mLogoutEvent){
            String accountType = mAccountType;
        };
        notify(pEvent.putResult(ApiResult.successed));
    }

    public void openPage(final JSONObject params){
        String pageid = "";
        if(params.has("page")) {
            pageid = params.optString("page");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageid));
            mActivity.startActivity(intent);
        }catch (Exception e){
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/"+pageid)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null)
        {
            callbackManager.onActivityResult(requestCode, resultCode,data);
        }
    }

    /**
     * Dispatches on event_key to one SDK event; a missing required key throws JSONException, which
     * is printed, and the event is dropped.
     */
    @Override
    public void trackEvent(final JSONObject params) {
        try {
            final String ekey = params.getString("event_key");
            if(ekey.equals(TrackEventName.EVENTNAME_REGISTER)){
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, params.getString("account_type"));
                logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
            }else if(ekey.equals(TrackEventName.EVENTNAME_LOGIN)){
                // Login events are not tracked.
            }else if(ekey.equals(TrackEventName.EVENTNAME_PURCHASE)){
                String currency;
                String price;
                // Tracking values take precedence: if tracking_currency is present, tracking_price
                // must be present too.
                if(params.has("tracking_currency")){
                    currency = params.getString("tracking_currency");
                    price = params.getString("tracking_price");
                }else{
                    currency = params.getString("currency");
                    price = params.getString("price");
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                // A missing order_id is logged as "unknown".
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, params.optString("order_id","unknown"));
                parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                // The price is parsed as a double, so "9.99" logs 9.99; a non-numeric price throws
                // NumberFormatException, which the JSONException handler does not catch.
                logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, Double.parseDouble(price), parameters);
            }else if(ekey.equals(TrackEventName.EVENTNAME_FINISHTUTORIAL)){
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, params.getString("id"));
                parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
                logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, parameters);
            }else if(ekey.equals(TrackEventName.EVENTNAME_CUSTOME)){
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                String eventname = params.getString("name");
                // Every key except name and event_key becomes a string parameter, for example
                // {"event_key":…,"name":"level_up","level":"5"} logs level_up with level=5.
                Iterator<String> keys = params.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    if ((!key.equals("name")) && (!key.equals("event_key"))) {
                        parameters.putString(key,params.getString(key));
                    }
                }
                // An event that has only name and event_key is logged without a parameter bundle.
                if(parameters.isEmpty()){
                    logger.logEvent(eventname);
                }else{
                    logger.logEvent(eventname,parameters);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no login is pending or the token or profile is not ready yet, so a later
     * call can still report it; otherwise it clears the pending flag and sends the token, user id,
     * name and profile link.
     */
    private boolean notifyLogin(){
        if(mLoginParams ==null){
            return false;
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile currentProfile = Profile.getCurrentProfile();
        if(accessToken == null || currentProfile == null){

            return false;
        }else {
            mLoginParams = null;
            final PluginEvent pEvent = new PluginEvent(mLoginEvent) {
                String accountType = mAccountType;
                String token = accessToken.getToken();
                String userId = currentProfile.getId();
                String name = currentProfile.getName();
                String linkUri = currentProfile.getLinkUri().toString();
            };
            notify(pEvent.putResult(ApiResult.successed));
            return true;
        }

    }

    /**
     * Does nothing until both the fetched link and the callback name from initSdk are present.
     */
    private void notifyDeepLink(){
        if(mDeepLink != null && mDeepLinkEvent != null) {
            final PluginEvent pEvent = new PluginEvent(mDeepLinkEvent) {
                String deeplink = mDeepLink;
            };
            notify(pEvent.putResult(ApiResult.successed));
        }
    }

}
