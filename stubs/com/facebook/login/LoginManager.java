/*
 * Stand-in for the Facebook SDK's login manager (the sign-in service is not rebuilt here). Login
 * starts the service's login screen for result; the screen answers with an activity result that
 * CallbackManager hands back here: cancelled, an error, or OK with the token and the user.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String LOGIN_ACTIVITY = "com.facebook.FacebookActivity";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_LINK_URI = "link_uri";
    public static final String EXTRA_ERROR = "error";

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        // Here a null data counts as a cancel whatever the result code, and the last branch
        // reports success even when no token came back. The Facebook SDK instead reports an OK
        // result that brings no token as an error.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else {
            String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
            AccessToken accessToken = token == null ? null : new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            if (data.hasExtra(EXTRA_USER_ID)) {
                String link = data.getStringExtra(EXTRA_LINK_URI);
                Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_USER_ID),
                        data.getStringExtra(EXTRA_USER_NAME), link == null ? null : Uri.parse(link)));
            }
            callback.onSuccess(new LoginResult(accessToken));
        }
    }
}
