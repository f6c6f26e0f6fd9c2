/*
 * Stand-in for a Google account that signed in: its id, name and photo.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String mId;
    private final String mDisplayName;
    private final Uri mPhotoUrl;
    private final boolean mHasPlayer;

    GoogleSignInAccount(String id, String displayName, Uri photoUrl, boolean hasPlayer) {
        mId = id;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
        mHasPlayer = hasPlayer;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    /** Whether the account has a Play Games player. */
    public boolean hasPlayer() {
        return mHasPlayer;
    }
}
