/*
 * Stand-in for the result of the Google sign-in screen: a status, and the account on success.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final Status mStatus;
    private final GoogleSignInAccount mAccount;

    GoogleSignInResult(Status status, GoogleSignInAccount account) {
        mStatus = status;
        mAccount = account;
    }

    /**
     * Only code 0 succeeds here; Play services also counts negative codes as success.
     */
    public boolean isSuccess() {
        return mStatus.getStatusCode() == 0;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }

    public Status getStatus() {
        return mStatus;
    }
}
