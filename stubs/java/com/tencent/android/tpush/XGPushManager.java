package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * STAND-IN for Tencent XG push, whose SDK no registry serves and whose push service can't be had.
 * Registering gives the device a token and tells the app's XGPushBaseReceiver, as the service
 * would; pushes reach that receiver as broadcasts of ACTION_PUSH_MESSAGE and ACTION_FEEDBACK (see
 * XGPushBaseReceiver), sent within the app.
 */
public class XGPushManager {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static void registerPush(Context context, String account) {
        Intent intent = new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, UUID.nameUUIDFromBytes(
                (context.getPackageName() + account).getBytes()).toString());
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        Intent intent = new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_UNREGISTER);
        context.sendBroadcast(intent);
    }
}
