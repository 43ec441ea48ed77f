/*
 * Holds the app id, secret and key constants used to set up the two social sharing platforms.
 */
package com.zenlanor.uping;

/**
 * 常量
 */
public class Constant {


    /**
     * 微信相关
     */
    public static final String WEIXIN_PLAT_appId = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_PLAT_appSecret = "YOUR_WEIXIN_APP_SECRET";
    /**
     * QQ空间用
     */
    public static final String QQQZone_PLAT_appId = "YOUR_QQ_APP_ID";
    public static final String QQQZone_PLAT_appKey = "YOUR_QQ_APP_KEY";

}
