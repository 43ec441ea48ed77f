/*
 * Stores the site string passed to init in the preference file and returns it, or an empty string
 * when init was never called.
 */
package com.lorvotra.statsdk.statutil;

import android.content.Context;

/**
 * The site (market) the app reports under.
 */
public class SiteUtil {

    private static final String KEY_SITE = "stat_site";

    public static void init(Context context, String site) {
        SharedPreferencesUtil.putString(context, KEY_SITE, site);
    }

    public static String getSite(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_SITE, "");
    }
}
