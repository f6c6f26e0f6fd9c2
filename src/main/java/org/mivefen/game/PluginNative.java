package org.mivefen.game;

import org.json.JSONObject;
import org.brasafen.plugins.PluginListener;

public class PluginNative extends PluginListener {
    private String mEvent = "";

    @Override
    public void initSdk(JSONObject config) {
        // Event name used for all dialog results; it stays empty if the key is absent.
        mEvent = config.optString("native_input_dialog", "");
    }

    public void showDialog(final JSONObject args) {
        // Only one dialog at a time. sInstance is set later on the UI thread, so the check runs
        // again there for calls made before it was set.
        if (GameInputDialog.sInstance != null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GameInputDialog.sInstance == null)
                    GameInputDialog.sInstance = new GameInputDialog(mActivity, mEvent, args);
            }
        });
    }

    public void hideDialog(JSONObject args) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, since the dialog may already have been closed by the
                // user.
                if (GameInputDialog.sInstance != null) {
                    GameInputDialog.sInstance.dismiss();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (GameInputDialog.sInstance != null) {
            GameInputDialog.sInstance.onPause();
        }

    }
}
