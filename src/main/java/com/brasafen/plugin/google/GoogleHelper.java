/*
 * Connects the game to Google Play Games sign-in and sign-out, the store rating page and the
 * advertising id, and reports each outcome through notify with callback names stored by initSdk.
 * init creates the sign-in client with the default games options and fetches the advertising id on
 * a background thread. login launches the sign-in intent with RC_SIGN_IN, and onActivityResult
 * passes the matching result to handleSignInResult. On a successful sign-in that method looks up
 * the current player before it reports, and otherwise it tells a failure apart from a
 * cancellation.
 */
package com.brasafen.plugin.google;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginEvent;
import org.brasafen.plugins.PluginListener;
import org.mivefen.game.GameActivity;

public class GoogleHelper extends PluginListener {

    public String TAG = "GoogleHelper";

    /**
     * Request code that onActivityResult matches; results with any other code are not handled
     * here.
     */
    private static final int RC_SIGN_IN = 9001;
    private String mToken=null;
    private JSONObject mLoginParams = null;
    private String mLoginEvent = null;
    private String mLogoutEvent = null;
    private String mAccountType = null;
    /**
     * Stays an empty string until the background fetch succeeds, so getId returns "" before then
     * or if the fetch fails.
     */
    private String mAdvertisingId="";

    private GoogleSignInClient mGoogleSignInClient;

    @Override
    public void initSdk(JSONObject initdata){
        mLoginEvent = initdata.optString("login_callfunc");
        mLogoutEvent = initdata.optString("logout_callfunc");
        mAccountType = initdata.optString("account_type");
    }

    @Override
    public void init(final GameActivity activity, Context context, Bundle savedInstanceState) {
        super.init(activity,context,savedInstanceState);
        // login, logout and the sign-in flow use this client, so init must run before them.
        mGoogleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The advertising id lookup blocks and is not allowed on the main thread, hence the
        // separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    mAdvertisingId = idInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void start(Application application) {

    }

    public void login(final JSONObject params){
        // Cleared again in handleSignInResult whatever the outcome.
        mLoginParams = params;
        // The sign-in activity is started from the UI thread whatever thread login is called on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

    }

    public void logout(final JSONObject params){
        // onComplete runs whether sign-out succeeded or failed, so logout is always reported as a
        // success.
        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                final  PluginEvent pEvent = new PluginEvent(mLogoutEvent){
                    String accountType = mAccountType;
                };
                GoogleHelper.this.notify(pEvent.putResult(ApiResult.successed));
            }
        });
    }


    public boolean isSigned(final JSONObject params) {
        // Checks only the cached last signed-in account, without a network call.
        return GoogleSignIn.getLastSignedInAccount(mContext)!=null;
    }

    public void openRate(final JSONObject params){
        // The market scheme opens the store app; if none handles it, ActivityNotFoundException
        // falls back to the web store page for the same package.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    /**
     * Returns JSON of the form {"id":<advertising id>,"field":"adid"}.
     */
    public String getId(final JSONObject params){
        JSONObject joRet = new JSONObject();
        try {
            joRet.put("id",mAdvertisingId);
            joRet.put("field","adid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joRet.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        if(requestCode == RC_SIGN_IN){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        mLoginParams = null;

        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            // Sign-in success alone is not reported; the player lookup decides whether success or
            // failure is sent.
            Games.getPlayersClient(mActivity,account)
                    .getCurrentPlayer()
                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                        @Override
                        public void onSuccess(Player player) {
                            PluginEvent pEvent = new PluginEvent(mLoginEvent){
                                String accountType = mAccountType;
                                String userId = player.getPlayerId();
                                String name = player.getDisplayName();
                                // An empty string is sent when the player has no icon image.
                                String linkUri = player.hasIconImage()?player.getIconImageUri().toString():"";
                            };
                            GoogleHelper.this.notify(pEvent.putResult(ApiResult.successed));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull final Exception e) {
                            Log.e(TAG, e.toString());
                            PluginEvent pEvent = new PluginEvent(mLoginEvent){
                                String accountType = mAccountType;
                                String errormsg = e.toString();
                            };
                            GoogleHelper.this.notify(pEvent.putResult(ApiResult.failure));
                        }
                    });
        } else {
            // A null result (no intent data) has no status and is reported as a cancel.
            final Status status = result == null ? null : result.getStatus();
            // 12501 is the sign-in cancelled status code
            if(status != null && !status.isCanceled() && status.getStatusCode() != 12501){
                Log.w(TAG, "Google sign in failed" + status.getStatusMessage());
                notify(new PluginEvent(mLoginEvent){
                    String accountType = mAccountType;
                    int errorcode = status.getStatusCode();
                    String errormsg = status.toString();
                }.putResult(ApiResult.failure));
            }else {
                notify(new PluginEvent(mLoginEvent){
                    String accountType = mAccountType;
                }.putResult(ApiResult.cancel));
            }

        }
    }



}
