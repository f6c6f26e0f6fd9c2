package org.brasafen.plugins;

import org.json.JSONObject;

/**
 * A plugin that sells the game's products and keeps each purchase until the game confirms it.
 */
public interface PluginPurchaseListener {
    void purchase(JSONObject param);

    /**
     * Releases a purchase the game has granted; until this call the plugin keeps it.
     */
    void purchasedFinish(JSONObject param);
}
