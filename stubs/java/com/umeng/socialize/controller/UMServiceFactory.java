package com.umeng.socialize.controller;

/**
 * STAND-IN for Umeng's social share SDK, which no registry serves; the sharing platforms (QQ,
 * WeChat, Weibo) and their sign-in can't be had here. A share hands the content to the device's
 * own "send" (ACTION_SEND), which is what a platform app would receive, and reports it done.
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
