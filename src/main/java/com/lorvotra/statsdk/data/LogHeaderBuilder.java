package com.lorvotra.statsdk.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorvotra.statsdk.statutil.SharedPreferencesUtil;
import com.lorvotra.statsdk.statutil.SiteUtil;

/**
 * The parts of a log record before its payload. The prefix names the app's identifier; the header
 * says which service logs, for which site, app, version, device and system, and when, with the
 * fields joined by "|".
 */
public class LogHeaderBuilder {

    public Object buildPrefix(Context context) {
        return SharedPreferencesUtil.getString(context, "user_identifier", "");
    }

    public static Object buildHeader(Context context, String serviceId) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new StringBuilder()
                .append(serviceId).append('|')
                .append(SiteUtil.getSite(context)).append('|')
                .append(context.getPackageName()).append('|')
                .append(version).append('|')
                .append(Build.MODEL).append('|')
                .append(Build.VERSION.SDK_INT).append('|')
                .append(System.currentTimeMillis());
    }
}
