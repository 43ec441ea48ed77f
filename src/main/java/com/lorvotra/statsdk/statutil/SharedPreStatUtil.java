/*
 * Keeps two long values in the SDK's preference file through SharedPreferencesUtil: a first-start
 * flag and the last scan time, each read with a default when it was never written.
 */
package com.lorvotra.statsdk.statutil;

import android.content.Context;

/**
 * Whether the SDK has started before, and when the log directory was last scanned for upload.
 */
public class SharedPreStatUtil {

    private static final String KEY_FIRST_START = "stat_first_start";
    private static final String KEY_LAST_SCAN = "stat_last_scan_time";

    public static boolean isFirstStart(Context context) {
        // An unwritten key reads as 1, so this stays true until setFirstStartFalse stores 0.
        return SharedPreferencesUtil.getLong(context, KEY_FIRST_START, 1) == 1;
    }

    public static void setFirstStartFalse(Context context) {
        SharedPreferencesUtil.putLong(context, KEY_FIRST_START, 0);
    }

    public static long getLastScanTime(Context context) {
        return SharedPreferencesUtil.getLong(context, KEY_LAST_SCAN, 0);
    }

    public static void setLastScanTime(Context context, long time) {
        SharedPreferencesUtil.putLong(context, KEY_LAST_SCAN, time);
    }
}
