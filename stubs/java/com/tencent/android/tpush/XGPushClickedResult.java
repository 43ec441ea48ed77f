package com.tencent.android.tpush;

import android.content.Intent;

/**
 * STAND-IN for Tencent XG push (see XGPushBaseReceiver): a notification the user clicked (action
 * 0) or cleared (action 2).
 */
public class XGPushClickedResult {

    private final Intent intent;

    XGPushClickedResult(Intent intent) {
        this.intent = intent;
    }

    public long getActionType() {
        return intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
    }

    public String getCustomContent() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{actionType=" + getActionType() + ", customContent=" + getCustomContent() + "}";
    }
}
