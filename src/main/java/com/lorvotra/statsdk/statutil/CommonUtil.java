/*
 * Static helpers that read facts about the device and the app from Android system services and the
 * package manager. None of them keeps state between calls.
 */
package com.lorvotra.statsdk.statutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.List;

/**
 * What the SDK reads of the device and the app.
 */
public class CommonUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give false, as does a network that exists
        // but is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether one of the app's processes is in the foreground.
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which is checked and treated as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.startsWith(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The mobile operator's code, empty without a SIM.
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Usually the MCC and MNC digits of the SIM. A missing service or a null value becomes an
        // empty string.
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The MD5 of the package's signing certificate in hex, empty when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getSignMd5Str(Context context, String packageName) {
        try {
            // Only the first signature is hashed. A package with no signatures returns an empty
            // string.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                // Masking with 0xff makes each byte unsigned so %02x gives exactly two digits. A
                // byte of -1 becomes "ff", and a 16-byte MD5 gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
