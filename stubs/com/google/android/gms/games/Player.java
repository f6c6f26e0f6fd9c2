/*
 * Stand-in for a Play Games player: the signed-in account's id, name and photo as icon.
 */
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String mPlayerId;
    private final String mDisplayName;
    private final Uri mIconImageUri;

    Player(String playerId, String displayName, Uri iconImageUri) {
        mPlayerId = playerId;
        mDisplayName = displayName;
        mIconImageUri = iconImageUri;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public boolean hasIconImage() {
        return mIconImageUri != null;
    }

    public Uri getIconImageUri() {
        return mIconImageUri;
    }
}
