/*
 * Static logging front over android.util.Log under one tag; a static flag gates the three lower
 * levels.
 */
package com.tellerel.gamesdk.common.utils_base.tools;

import android.util.Log;

/**
 * The SDK's log. Debug mode shows every level; otherwise only warnings and errors are written.
 */
public class LogUtil {
    private static final String TAG = "GameSdk";
    /**
     * Off until setDebug(true). The flag is static, so one call affects every later log call in
     * the process.
     */
    private static boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void print(Object msg) {
        // String.valueOf lets a null message log as "null".
        if (debug)
            Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        if (debug)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        if (debug)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
