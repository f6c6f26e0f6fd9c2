/*
 * Stand-in for Google's auth APIs: GoogleSignInApi reads the sign-in screen's result (see
 * GoogleSignInClient for its extras) and keeps a signed-in account.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.SignInResults;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return data == null ? null : SignInResults.read(data);
        }
    }
}
