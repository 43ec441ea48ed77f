package com.umeng.socialize.sso;

/**
 * STAND-IN for Umeng's Weibo sign-in (see UMSsoHandler).
 */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5668);
    }
}
