/*
 * Runs the app on the JVM for hand-driven sessions. Robolectric builds the Application, which
 * registers the plugins, and then the game activity. Each input line is dispatched by reflection
 * to a static PluginManager method. After each call the main looper is drained, so the session can
 * print bridge output and any newly shown dialog. Two counters carry over between lines, so
 * nothing already printed is printed twice.
 */
package com.brasafen.libgame.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.brasafen.libgame.AppActivity;
import com.brasafen.libgame.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app's Application and activity under Robolectric, then takes the game script's calls
 * from standard input, one a line as "METHOD JSON", until its end. Prints what each call returns,
 * each script line that reaches the JS bridge and each dialog that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptSession {
    /**
     * Allow-list of PluginManager entry points. Each name must be a public static method taking a
     * single String, because it is looked up by getMethod(name, String.class).
     */
    private static final List<String> METHODS = Arrays.asList("initSdk", "getPackageData",
            "getAppOpenedParams", "clearAppOpenedParams", "vibrate", "invokeV", "invokeZ",
            "invokeForString");

    @Test
    public void run() throws Exception {
        // The Play Store is not on this machine: its billing service can't be bound.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        // setup() drives the activity through its lifecycle up to resumed and visible, so the game
        // screen and plugins exist before the first input line is read.
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("started; methods: " + METHODS);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Number of bridge log entries already printed. The bridge log only grows, so each pass
        // prints just the entries from this index onward.
        int scriptsSeen = 0;
        // Last dialog reported. getLatestDialog keeps returning the same dialog after later calls,
        // and this stops it being reported again.
        Dialog dialogSeen = null;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // For example, "vibrate {\"time\":120}" splits at the first space into name vibrate
            // and JSON {"time":120}. A bare "initSdk" gets "{}" as its argument.
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String json = space < 0 ? "{}" : line.substring(space + 1).trim();
            if (!METHODS.contains(name)) {
                System.out.println("unknown method: " + name);
                continue;
            }
            // A listed name with no String overload throws NoSuchMethodException here and ends
            // run(). ScriptConsole then prints the trace and exits with status 1.
            Method method = PluginManager.class.getMethod(name, String.class);
            try {
                // A null receiver works because every listed method is static.
                Object result = method.invoke(null, json);
                // Void methods such as vibrate print nothing. getPackageData and the invoke
                // methods print their return value.
                if (method.getReturnType() != void.class) {
                    System.out.println(name + " -> " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println(name + " threw " + e.getCause());
            }
            // Runs the tasks the call posted to the main thread, so their bridge output and
            // dialogs are present before they are read below.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
            for (; scriptsSeen < scripts.size(); scriptsSeen++) {
                System.out.println(scripts.get(scriptsSeen).msg);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is new and still showing is reported.
            if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
                dialogSeen = dialog;
                // The text is read from the userInputDialog field of the dialog's layout.
                EditText text = dialog.findViewById(R.id.userInputDialog);
                System.out.println("dialog shown, text: " + text.getText());
            }
        }
    }
}
