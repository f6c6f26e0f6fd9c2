/*
 * Stand-in for the Cocos2d-x JavaScript bridge: there is no JS VM here, so each script handed to
 * it is logged under the tag "Cocos2dxJavascriptJavaBridge", where a run or a test reads it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        // Always 1 here; the engine returns whether the script ran.
        return 1;
    }
}
