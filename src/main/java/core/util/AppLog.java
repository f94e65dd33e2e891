/*
 * Writes to logcat under one tag. debug, d and log share a static switch that starts on, while i
 * and error always write. Messages go through String.valueOf, so a null prints "null".
 */
package core.util;

import android.util.Log;

/**
 * 日志工具：debug、d 和 log 只在 setDebug(true) 时输出
 */
public class AppLog {
    private static final String TAG = "AppLog";
    /**
     * Starts true, so debug output shows until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(Object msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        debug(msg);
    }

    public static void log(Object msg) {
        debug(msg);
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
