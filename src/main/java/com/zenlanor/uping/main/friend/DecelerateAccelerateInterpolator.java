/*
 * Maps 0, 0.5 and 1 to themselves along a tangent curve that is steepest at both ends.
 */
package com.zenlanor.uping.main.friend;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator{
    @Override
    public float getInterpolation(float input) {
        input = input*2f - 1f;
        return (float) Math.tan(input / 4 * Math.PI) / 2f + 0.5f;
    }
}
