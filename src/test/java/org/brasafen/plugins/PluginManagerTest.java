/*
 * Tests how PluginManager routes JSON script calls: a named class reaches that plugin, and a call
 * with no class reaches each plugin that has the method. The tests also cover what invokeZ and
 * invokeForString give when there is no result, and the forwarding of activity lifecycle callbacks
 * to a registered PluginListener. The last test checks that script events are escaped before the
 * Cocos2dx bridge runs them, by reading the bridge's script text back from ShadowLog under the
 * bridge's TAG.
 */
package org.brasafen.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brasafen.libgame.AppTestBase;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PluginManagerTest extends AppTestBase {

    @Test
    public void scriptCallsReachTheNamedPluginOrEveryPluginWithTheMethod() {
        launch();
        // GoogleIABHelp with no kept purchases answers "[]", even though no billing service is
        // bound here.
        assertEquals("[]", PluginManager.invokeForString(
                "{\"class\":\"GoogleIABHelp\",\"method\":\"getRecordTransactions\",\"params\":{}}"));
        // Without a class, plugins that lack the method are passed over.
        PluginManager.invokeV("{\"method\":\"setUserData\",\"params\":{\"user_id\":\"player-9\"}}");
        assertEquals("player-9", CrashReport.getUserId());
    }

    @Test
    public void callsWithNoResultGiveFalseAndEmpty() {
        launch();
        String sendLog = "{\"class\":\"BuglyHelper\",\"method\":\"sendLog\",\"params\":{\"log\":\"x\"}}";
        // sendLog returns nothing, so invokeZ gives false and invokeForString gives "". An unknown
        // class also gives "" rather than throwing.
        assertFalse(PluginManager.invokeZ(sendLog));
        assertEquals("", PluginManager.invokeForString(sendLog));
        assertEquals("", PluginManager.invokeForString("{\"class\":\"Nobody\",\"method\":\"getId\",\"params\":{}}"));
    }

    @Test
    public void activityLifecycleReachesEveryPlugin() {
        final List<String> calls = new ArrayList<>();
        // Registered before launch, so the listener also hears the start and resume that launching
        // causes.
        PluginManager.addListener(new PluginListener() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onBackPressed() { calls.add("back"); }
            @Override public void onNewIntent(Intent i) { calls.add("newIntent"); }
            @Override public void onSaveInstanceState(Bundle b) { calls.add("save"); }
            @Override public void onRestoreInstanceState(Bundle b) { calls.add("restore"); }
            @Override public void onConfigurationChanged(Configuration c) { calls.add("configuration"); }
            @Override public void onActivityResult(int request, int result, Intent data) {
                calls.add("result " + request + " " + result);
            }
        });
        launch();
        Intent pick = new Intent("pick");
        activity.startActivityForResult(pick, 5);
        // Delivers result code -1 (RESULT_OK) for request 5, which the listener records as "result
        // 5 -1".
        shadowOf(activity).receiveResult(pick, -1, new Intent());
        controller.newIntent(new Intent());
        activity.onBackPressed();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        Bundle state = new Bundle();
        // In the expected order, "save" falls between pause and stop as chained here, and restart
        // is followed by a fresh "start" before "restore".
        controller.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state).destroy();
        assertEquals(Arrays.asList("start", "resume", "result 5 -1", "newIntent", "back", "configuration",
                "pause", "save", "stop", "restart", "start", "restore", "destroy"), calls);
    }

    @Test
    public void eventsReachTheScriptEscapedOnTheGlThread() throws Exception {
        launch();
        PluginManager.getPlugin(com.brasafen.plugins.bugly.BuglyHelper.class)
                .notify("onLog", new JSONObject().put("text", "a`${b}\\c"));
        // The script side decodes the event back to the original text.
        assertEquals("a`${b}\\c", events("onLog").get(0).getString("text"));
        // In the script text the backtick and $ are escaped once. The single backslash becomes \\
        // in the JSON and is then doubled again, which gives four backslashes.
        assertTrue(events("onLog").toString(), lastScript().contains("\"a\\`\\${b}\\\\\\\\c\""));
        PluginManager.getNotifier().notify("ping");
        // A notify with only a name produces the bare call cc.ph.do("ping");.
        assertEquals("cc.ph.do(\"ping\");", lastScript());
    }

    /**
     * The last log under the bridge's TAG is the most recent script run; this throws if no script
     * has run.
     */
    private String lastScript() {
        List<org.robolectric.shadows.ShadowLog.LogItem> logs =
                org.robolectric.shadows.ShadowLog.getLogsForTag(org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.TAG);
        return logs.get(logs.size() - 1).msg;
    }
}
