package org.brasafen.plugins;

import org.json.JSONObject;

/**
 * A plugin that tracks the game's analytics events.
 */
public interface PluginTrackListener {
    /**
     * params carries "event_key", one of TrackEventName, plus that event's own fields.
     */
    void trackEvent(JSONObject params);
}
