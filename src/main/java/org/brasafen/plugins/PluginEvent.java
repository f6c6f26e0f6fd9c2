/*
 * A named JSON event for PluginNotifier; putResult stores a string under ApiResult.kResult and
 * returns this for chaining.
 */
package org.brasafen.plugins;

import com.afollestad.ason.Ason;

public class PluginEvent extends Ason {
    private String mName;

    public PluginEvent() {
    }

    public PluginEvent(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PluginEvent putResult(String str) {
        put(ApiResult.kResult, str);
        return this;
    }
}
