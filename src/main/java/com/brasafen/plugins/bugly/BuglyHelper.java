/*
 * Bridges plugin calls to the Bugly crash reporting SDK. start uses the app id given at
 * construction to initialize crash reporting. setUserData, sendLog and sendException each take a
 * JSONObject, as PluginManager's reflective invoke passes, and forward its contents to Bugly.
 * setUserData reads mContext, which PluginListener.init sets, so init must run before it.
 */
package com.brasafen.plugins.bugly;

import android.app.Application;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginCrashReportingListener;
import org.brasafen.plugins.PluginListener;

public class BuglyHelper extends PluginListener implements PluginCrashReportingListener {
    private String mAppId;
    public BuglyHelper(String appId) {
        mAppId = appId;
    }

    @Override
    public void start(Application app) {
        CrashReport.initCrashReport(app.getApplicationContext(), mAppId, false);
    }

    @Override
    public void setUserData(JSONObject page) {
        Iterator<String> iterator = page.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = page.optString(key, "unknown");
            if (key.equals("user_id")) {
                CrashReport.setUserId(value);
            } else {
                // Underscores are dropped from the other keys, so "last_level" is stored as
                // "lastlevel"; only "user_id" becomes the Bugly user id.
                CrashReport.putUserData(mContext, key.replaceAll("_", ""), value);
            }
        }
    }

    @Override
    public void sendLog(JSONObject data) {
        try {
            // A missing "log" key throws JSONException, which is printed, and nothing is logged.
            BuglyLog.w("buglyLog:", data.getString("log"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendException(JSONObject page) {
        try {
            String file = page.getString("file");
            String line = page.getString("line");
            String msg = page.getString("msg");
            String s = page.getString("error");
            String[] info = s.split("\n");
            // One extra slot holds a top frame built from file, line and msg, so error "a:3\nb"
            // yields three frames.
            StackTraceElement[] stack = new StackTraceElement[info.length + 1];
            stack[0] = new StackTraceElement(msg, msg, file, Integer.parseInt(line));
            for (int i = 0; i < info.length; i++) {
                String lineStr = info[i];
                String[] segments = lineStr.split(":");
                // The text after the last colon is the line number: "foo.js:12" gives 12. Any
                // other text gives -1, an unknown line, and the frame is kept.
                String lineNumStr = segments[segments.length - 1];
                int lineNum = -1;
                try {
                    lineNum = Integer.parseInt(lineNumStr);
                } catch (NumberFormatException e) {
                }
                stack[i + 1] = new StackTraceElement(lineStr, lineStr, lineStr, lineNum);
            }
            // The Throwable is never thrown; it only carries the built stack so Bugly records it
            // as a caught exception.
            Throwable ex = new Throwable();
            ex.setStackTrace(stack);
            CrashReport.postCatchedException(ex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
