package com.zenlanor.uping;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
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

        // The list caches (ObserverOperator) and the chat avatars need these before any screen.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
