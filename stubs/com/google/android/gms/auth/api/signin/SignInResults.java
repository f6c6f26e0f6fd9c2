/*
 * Part of the Google sign-in stand-in: reads the sign-in screen's result extras.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

public class SignInResults {
    public static GoogleSignInResult read(Intent data) {
        String id = data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_ID);
        if (id == null) {
            Status status = new Status(data.getIntExtra(GoogleSignInClient.EXTRA_STATUS_CODE, 12501),
                    data.getStringExtra(GoogleSignInClient.EXTRA_STATUS_MESSAGE));
            return new GoogleSignInResult(status, null);
        }
        String photo = data.getStringExtra(GoogleSignInClient.EXTRA_PHOTO_URL);
        GoogleSignIn.sSignedIn = new GoogleSignInAccount(id, data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME),
                photo == null ? null : Uri.parse(photo), data.getBooleanExtra(GoogleSignInClient.EXTRA_GAMES_PLAYER, true));
        return new GoogleSignInResult(new Status(0, null), GoogleSignIn.sSignedIn);
    }
}
