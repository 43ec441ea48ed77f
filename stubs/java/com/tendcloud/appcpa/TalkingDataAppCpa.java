package com.tendcloud.appcpa;

import android.util.Log;

/**
 * STAND-IN for TalkingData's ad-tracking SDK, which no registry serves: an ad service is not
 * rebuilt, so a sign-in is only written to the log.
 */
public class TalkingDataAppCpa {

    public static void onLogin(String account) {
        Log.i("TalkingDataAppCpa", "login " + account);
    }
}
