/*
 * Bottom-docked text input dialog, built from JSON arguments and shown as soon as it is
 * constructed, that reports its outcome to PluginManager's notifier. Pressing OK or pausing sends
 * a PluginEvent under the configured event name with a success result, the uid and the current
 * text; cancelling sends a cancel result with only the uid. The static sInstance slot marks the
 * open dialog, and cancel, dismiss and the dismiss listener all clear it, which lets PluginNative
 * open the next one.
 */
package org.mivefen.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.brasafen.libgame.R;

import org.json.JSONObject;
import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginEvent;
import org.brasafen.plugins.PluginManager;

public class GameInputDialog implements View.OnClickListener {

    /**
     * The dialog currently open; PluginNative fills it on the UI thread and shows no new dialog
     * while it is non-null.
     */
    public static GameInputDialog sInstance;

    private EditText mEditText = null;
    private AlertDialog mDialog = null;
    private View mView = null;
    private String mEvent = "";
    private int mUID = 0;
    private Context mContext = null;

    /**
     * Expects a non-null args object; missing keys fall back to uid 0, empty text and placeholder,
     * and single-line input.
     */
    public GameInputDialog(Context context, String event, JSONObject args) {
        int uid = args.optInt("uid", 0);
        String text = args.optString("text", "");
        String placeholder = args.optString("placeholder", "");
        boolean multiLine = args.optBoolean("multiLine", false);

        mEvent = event;
        mUID = uid;
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.input_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(mView);

        mEditText = mView.findViewById(R.id.userInputDialog);
        mEditText.setHint(placeholder);
        mEditText.setText(text);

        // Put the cursor at the end of the initial text
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mEditText.setSelection(mEditText.getText().length());
            }
        });
        // Multi-line adds the line-break flag on top of plain text input; otherwise the field is
        // plain single-line text.
        mEditText.setInputType(multiLine ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);

        View ok = mView.findViewById(R.id.input_dialog_ok);
        ok.setOnClickListener(this);

        builder.setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        sInstance = null;
                        // Cancelling reports a cancel result, without the text.
                        dispatchCancel();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sInstance = null;
                        // mDialog is assigned by create below before the dialog can be dismissed,
                        // so it is set when this runs; it asks for the keyboard to be hidden as
                        // the dialog goes away.
                        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                });

        mDialog = builder.create();
        mDialog.show();
        // Full-width dialog docked at the bottom with the keyboard shown
        Window win = mDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Sends the current text with a success result when the host pauses, without closing the
     * dialog.
     */
    public void onPause() {
        dispatch();
    }

    @Override
    public void onClick(View v) {
        // dispatch reports the text but leaves the dialog open; closing it goes through dismiss.
        if (v.getId() == R.id.input_dialog_ok) {
            dispatch();
        }
    }

    /**
     * Clears sInstance here as well as in the dismiss listener, so the slot is free as soon as
     * this call returns.
     */
    public void dismiss() {
        mDialog.dismiss();
        sInstance = null;
    }

    private void dispatch() {
        // The uid and text travel as fields of an anonymous PluginEvent subclass, and the text is
        // read from the field at the moment of the call.
        PluginEvent event = new PluginEvent(mEvent) {
            int uid = mUID;
            String text = mEditText.getText().toString();
        }.putResult(ApiResult.successed);
        PluginManager.getNotifier().notify(event);
    }

    private void dispatchCancel() {
        PluginEvent event = new PluginEvent(mEvent) {
            int uid = mUID;
        }.putResult(ApiResult.cancel);
        PluginManager.getNotifier().notify(event);
    }
}
