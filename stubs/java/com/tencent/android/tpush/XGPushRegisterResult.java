package com.tencent.android.tpush;

import android.content.Intent;

/**
 * STAND-IN for Tencent XG push (see XGPushBaseReceiver): the device's token after registering.
 */
public class XGPushRegisterResult {

    private final Intent intent;

    XGPushRegisterResult(Intent intent) {
        this.intent = intent;
    }

    public String getToken() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{token=" + getToken() + ", account="
                + intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACCOUNT) + "}";
    }
}
