package org.brasafen.plugins;

import org.json.JSONObject;

/**
 * A plugin that reports the game's user data, logs and script exceptions to a crash service.
 */
public interface PluginCrashReportingListener {
    void setUserData(JSONObject page);

    void sendLog(JSONObject data);

    /**
     * Script exceptions arrive as JSON, not as Java throwables.
     */
    void sendException(JSONObject page);
}
