package com.tencent.android.tpush;

import android.content.Intent;

/**
 * STAND-IN for Tencent XG push (see XGPushBaseReceiver): a message that shows no notification.
 */
public class XGPushTextMessage {

    private final Intent intent;

    XGPushTextMessage(Intent intent) {
        this.intent = intent;
    }

    public String getCustomContent() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    @Override
    public String toString() {
        return "XGPushTextMessage{content=" + intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT)
                + ", customContent=" + getCustomContent() + "}";
    }
}
