package com.umeng.socialize.media;

/**
 * STAND-IN for Umeng's share content (see com.umeng.socialize.controller.UMServiceFactory): text,
 * title, link and picture.
 */
public class BaseShareContent {

    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage image;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Kept but never sent here, unlike the SDK, which shares the picture.
     */
    public void setShareMedia(UMImage image) {
        this.image = image;
    }
}
