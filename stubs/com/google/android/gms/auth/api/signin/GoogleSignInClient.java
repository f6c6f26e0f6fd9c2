/*
 * Stand-in for Google's sign-in client (the sign-in service is not rebuilt here). Its sign-in
 * screen answers with an activity result whose extras carry the account (EXTRA_ACCOUNT_ID,
 * EXTRA_ACCOUNT_NAME, EXTRA_PHOTO_URL, EXTRA_GAMES_PLAYER: false when the account has no Play Games
 * player) or, without an account, a status code and message (12501 when none is given).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String SIGN_IN_ACTIVITY = "com.google.android.gms.auth.api.signin.SignInActivity";
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    public static final String EXTRA_ACCOUNT_NAME = "account_name";
    public static final String EXTRA_PHOTO_URL = "photo_url";
    public static final String EXTRA_GAMES_PLAYER = "games_player";
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    private final Context mContext;

    GoogleSignInClient(Context context) {
        mContext = context;
    }

    public Intent getSignInIntent() {
        return new Intent().setClassName(mContext, SIGN_IN_ACTIVITY);
    }

    public Task<Void> signOut() {
        GoogleSignIn.sSignedIn = null;
        return new Task<>(null, null);
    }
}
