package com.umeng.socialize.bean;

/**
 * STAND-IN for Umeng's share platforms (see com.umeng.socialize.controller.UMServiceFactory).
 */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
