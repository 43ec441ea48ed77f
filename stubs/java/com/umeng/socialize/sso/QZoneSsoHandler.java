package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * STAND-IN for Umeng's QZone sign-in (see UMSsoHandler).
 */
public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5657);
    }
}
