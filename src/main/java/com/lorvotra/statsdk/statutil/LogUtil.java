package com.lorvotra.statsdk.statutil;

import android.util.Log;

/**
 * The SDK's log, written only while debug_log is on.
 */
public class LogUtil {

    public static boolean debug_log = false;

    public static void d(String tag, String msg) {
        if (debug_log) {
            Log.d(tag, msg);
        }
    }
}
