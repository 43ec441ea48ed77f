package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * STAND-IN for Tencent XG push's receiver base (see XGPushManager). A broadcast of
 * ACTION_PUSH_MESSAGE is a text message; one of ACTION_FEEDBACK carries in EXTRA_TYPE what
 * happened: register, unregister, a notification shown, or one clicked. The texts are in
 * EXTRA_TITLE, EXTRA_CONTENT and EXTRA_CUSTOM_CONTENT, a click's action in EXTRA_ACTION_TYPE.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_SHOW = "show";
    public static final String TYPE_CLICK = "click";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_REGISTER.equals(type)) {
            // The error code is always 0 here, for register and unregister alike; the SDK passes
            // the service's code, non-zero on failure.
            onRegisterResult(context, 0, new XGPushRegisterResult(intent));
        } else if (TYPE_UNREGISTER.equals(type)) {
            onUnregisterResult(context, 0);
        } else if (TYPE_SHOW.equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent));
        } else if (TYPE_CLICK.equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * This stub's onReceive never calls the tag results; the SDK calls them after a tag is set or
     * deleted.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
