/*
 * Stand-in for the Facebook SDK's access token (the sign-in service is not rebuilt here): the
 * current token is set by a successful login and cleared by logOut.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;
    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        // Only keeps the token in memory. In the Facebook SDK, this also caches it and broadcasts
        // the change.
        sCurrent = token;
    }

    public String getToken() {
        return mToken;
    }
}
