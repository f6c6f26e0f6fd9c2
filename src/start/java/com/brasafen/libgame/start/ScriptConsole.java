package com.brasafen.libgame.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start on this machine: `mvn -q test-compile exec:java` runs the app under Robolectric
 * (ScriptSession) and reads the game script's calls from standard input.
 */
public class ScriptConsole {
    public static void main(String[] args) {
        // Runs as a JUnit test so Robolectric can load the Android app on the JVM.
        Result result = JUnitCore.runClasses(ScriptSession.class);
        for (Failure failure : result.getFailures()) {
            // Failures go to standard error, so standard output keeps only the session's lines.
            System.err.println(failure.getTrace());
        }
        // Robolectric and Bugly leave non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
