/*
 * Tests the Bugly plugin with two Robolectric shadows. They record, in static lists, each
 * exception posted to CrashReport and each warning sent through BuglyLog, and then pass the call
 * on to the real method. The lists are static and outlive a single test, so each test clears the
 * list it reads before acting. The tests check that user data and logs reach Bugly and how the
 * script's error text becomes stack frames.
 */
package com.brasafen.plugins.bugly;

import static org.junit.Assert.assertEquals;

import com.brasafen.libgame.AppTestBase;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Config(shadows = {BuglyHelperTest.PostedReports.class, BuglyHelperTest.SentLogs.class})
public class BuglyHelperTest extends AppTestBase {
    // Static because the shadow methods are static and have no test instance through which to
    // reach fields.
    static final List<Throwable> posted = new ArrayList<>();
    static final List<String> logs = new ArrayList<>();

    /** Notes each exception handed to Bugly, then lets Bugly take it. */
    @Implements(value = CrashReport.class, isInAndroidSdk = false)
    public static class PostedReports {
        @Implementation
        public static void postCatchedException(Throwable e) {
            posted.add(e);
            // directlyOn runs the real CrashReport method and skips the shadow, so the call does
            // not loop back here.
            Shadow.directlyOn(CrashReport.class, "postCatchedException", ClassParameter.from(Throwable.class, e));
        }
    }

    /** Notes each log handed to Bugly, then lets Bugly take it. */
    @Implements(value = BuglyLog.class, isInAndroidSdk = false)
    public static class SentLogs {
        @Implementation
        public static void w(String tag, String log) {
            // Tag and message are joined with nothing between them, and the log test compares that
            // joined text.
            logs.add(tag + log);
            Shadow.directlyOn(BuglyLog.class, "w", ClassParameter.from(String.class, tag), ClassParameter.from(String.class, log));
        }
    }

    private void invoke(String method, String params) {
        PluginManager.invokeV("{\"class\":\"BuglyHelper\",\"method\":\"" + method + "\",\"params\":" + params + "}");
    }

    @Test
    public void userDataAndLogsReachBugly() {
        launch();
        invoke("setUserData", "{\"user_id\":\"u7\",\"last_level\":\"12\"}");
        assertEquals("u7", CrashReport.getUserId());
        // The script's "last_level" field is stored in Bugly under the key "lastlevel".
        assertEquals("12", CrashReport.getUserData(app, "lastlevel"));
        logs.clear();
        // This call names no class, yet it reaches BuglyHelper's sendLog.
        PluginManager.invokeV("{\"method\":\"sendLog\",\"params\":{\"log\":\"level 12 done\"}}");
        assertEquals("[buglyLog:level 12 done]", logs.toString());
    }

    @Test
    public void anExceptionIsPostedWithAFramePerErrorLine() {
        launch();
        posted.clear();
        invoke("sendException", "{\"file\":\"main.js\",\"line\":\"10\",\"msg\":\"boom\",\"error\":\"a.js:1\\nsrc/b.js:22\"}");
        StackTraceElement[] frames = posted.get(0).getStackTrace();
        assertEquals(3, frames.length);
        assertEquals("main.js", frames[0].getFileName());
        assertEquals(10, frames[0].getLineNumber());
        assertEquals("boom", frames[0].getMethodName());
        assertEquals("src/b.js:22", frames[2].getClassName());
        assertEquals(22, frames[2].getLineNumber());
    }

    @Test
    public void anErrorLineWithoutANumberIsPostedWithAnUnknownLine() {
        launch();
        posted.clear();
        invoke("sendException", "{\"file\":\"main.js\",\"line\":\"10\",\"msg\":\"boom\",\"error\":\"at f (a.js:3:7)\"}");
        // For "at f (a.js:3:7)" the frame's line number is expected to be -1, the value
        // StackTraceElement uses for an unknown line.
        assertEquals(-1, posted.get(0).getStackTrace()[1].getLineNumber());
    }
}
