package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for Bugly's crash reporting. The served SDK loads native libraries for Android devices
 * and reports to Tencent's servers, neither of which can run here; this one only notes that it
 * was started.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting not available here (app id " + appId + ")");
    }
}
