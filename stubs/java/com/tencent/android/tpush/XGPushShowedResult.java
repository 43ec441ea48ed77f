package com.tencent.android.tpush;

import android.content.Intent;

/**
 * STAND-IN for Tencent XG push (see XGPushBaseReceiver): a notification that was shown.
 */
public class XGPushShowedResult {

    private final Intent intent;

    XGPushShowedResult(Intent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
    }

    public String getContent() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
    }

    public String getCustomContent() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }
}
