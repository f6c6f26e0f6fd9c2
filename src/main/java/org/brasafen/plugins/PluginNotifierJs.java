/*
 * Delivers plugin events to the Cocos2d-x JavaScript side by evaluating a cc.ph.do call with the
 * event name and, optionally, JSON text. Evaluation is posted to the GL thread, so true only means
 * the call was queued. When the activity has no GL surface view yet, false is returned and nothing
 * is queued.
 */
package org.brasafen.plugins;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.mivefen.game.GameActivity;

public class PluginNotifierJs extends PluginNotifier {
    public PluginNotifierJs(GameActivity activity) {
        super(activity);
    }
    @Override
    public boolean notify(final String event, final String params) {
        Log.w("PluginNotifierJs:", event + "params: " + params);
        if (mActivity.getGLSurfaceView() == null) {
            Log.e("PluginNotifierJs:", "GLSurfaceView is null");
            return false;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // params go into a JS template literal, so escape its special characters
                String s = String.format("cc.ph.do(\"%s\", `%s`);", event,  params.replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$"));
                // Because of the escaping, params such as a`b${c} reach JS as the same text
                // instead of ending the literal or starting a substitution.
                Cocos2dxJavascriptJavaBridge.evalString(s);
            }
        });
        return true;
    }

    @Override
    public boolean notify(PluginEvent event) {
        // The event's JSON text, including any value stored by putResult, becomes the params
        // argument.
        return notify(event.getName(), event.toString());
    }

    @Override
    public boolean notify(final String event) {
        Log.w("PluginNotifierJs:", event);
        if (mActivity.getGLSurfaceView() == null) {
            Log.e("PluginNotifierJs:", "GLSurfaceView is null");
            return false;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String s = String.format("cc.ph.do(\"%s\");", event);
                Cocos2dxJavascriptJavaBridge.evalString(s);
            }
        });
        return true;
    }
}
