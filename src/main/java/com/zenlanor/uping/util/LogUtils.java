/*
 * Logging front end: the one-argument methods forward to the two-argument ones with the "UPing"
 * tag. Those two-argument methods have empty bodies, so every call discards its message.
 */
package com.zenlanor.uping.util;

public class LogUtils {
    public static final String TAG = "UPing";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
    }
}
