/*
 * Stand-in for Google sign-in's entry point: it keeps the account that signed in last.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    /**
     * Held in memory only, so it is null after a restart; Google's account survives restarts.
     */
    static GoogleSignInAccount sSignedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sSignedIn;
    }
}
