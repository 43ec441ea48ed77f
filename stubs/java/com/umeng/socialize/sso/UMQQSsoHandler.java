package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * STAND-IN for Umeng's QQ sign-in (see UMSsoHandler).
 */
public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5658);
    }
}
