package com.tencent.android.tpush;

import android.content.Context;

/**
 * STAND-IN for Tencent XG push's settings (see XGPushManager).
 */
public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
