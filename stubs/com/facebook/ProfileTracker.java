/*
 * Stand-in for the Facebook SDK's profile tracker: it tracks from its creation until
 * stopTracking, and hears each change of the current profile.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    static final List<ProfileTracker> sTracking = new ArrayList<>();

    public ProfileTracker() {
        sTracking.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        sTracking.remove(this);
    }
}
