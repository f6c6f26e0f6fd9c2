/*
 * Stand-in for the Facebook SDK's user profile: setting the current profile tells every
 * ProfileTracker that is tracking.
 */
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;

public class Profile {
    private static Profile sCurrent;
    private final String mId;
    private final String mName;
    private final Uri mLinkUri;

    public Profile(String id, String name, Uri linkUri) {
        mId = id;
        mName = name;
        mLinkUri = linkUri;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = sCurrent;
        sCurrent = profile;
        // Calls trackers at once even when unchanged; the Facebook SDK notifies only on a change.
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.sTracking)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Uri getLinkUri() {
        return mLinkUri;
    }
}
