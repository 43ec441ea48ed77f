package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * STAND-IN for Umeng's platform sign-in (see com.umeng.socialize.controller.UMServiceFactory).
 * Sign-in services are not rebuilt: a handler only stands for its platform, and added to the SDK
 * it does nothing more.
 */
public class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
