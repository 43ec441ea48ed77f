package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * STAND-IN for Umeng's share controller (see UMServiceFactory).
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private BaseShareContent shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * Sends the content last set, with its link, through the device's ACTION_SEND.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        String text = shareMedia.getShareContent();
        String url = shareMedia.getTargetUrl();
        if (url != null && (text == null || !text.contains(url))) {
            text = text == null ? url : text + " " + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareMedia.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, platform.name()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Reports success (200) as soon as the chooser opens, whatever the user then does, unlike
        // the SDK, which reports the platform's real outcome.
        listener.onComplete(platform, 200, new SocializeEntity());
    }
}
