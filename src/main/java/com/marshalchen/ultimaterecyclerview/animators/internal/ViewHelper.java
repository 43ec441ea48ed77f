package com.marshalchen.ultimaterecyclerview.animators.internal;

import android.view.View;

/**
 * Puts a row back to how it looks without any item animation.
 */
public final class ViewHelper {

    public static void clear(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
        v.animate().setInterpolator(null);
    }
}
