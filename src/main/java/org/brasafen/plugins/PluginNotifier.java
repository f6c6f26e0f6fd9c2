/*
 * Abstract outlet for plugin events to the game; each notify returns whether the event could be
 * delivered.
 */
package org.brasafen.plugins;

import org.mivefen.game.GameActivity;

public abstract class PluginNotifier {
    public GameActivity mActivity;
    public PluginNotifier(GameActivity activity) {
        mActivity = activity;
    }
    public abstract boolean notify(PluginEvent e);
    public abstract boolean notify(String name, String data);
    public abstract boolean notify(String name);
}
