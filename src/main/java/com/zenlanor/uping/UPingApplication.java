package com.zenlanor.uping;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class UPingApplication extends Application {

    /**
     * Set when the user leaves the app through IntentStarter.exit.
     */
    public static boolean isActive;


    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first so every AppProvide accessor that reads the application context finds it set.
        AppProvide.setApplication(this);

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
