package com.umeng.socialize.media;

import android.content.Context;

/**
 * STAND-IN for Umeng's share picture (see BaseShareContent): a picture of the app's resources.
 */
public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
