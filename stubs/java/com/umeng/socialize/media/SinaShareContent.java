package com.umeng.socialize.media;

/**
 * STAND-IN for Umeng's share content (see BaseShareContent).
 */
public class SinaShareContent extends BaseShareContent {

    public void setShareImage(UMImage image) {
        setShareMedia(image);
    }
}
