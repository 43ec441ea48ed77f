/*
 * Starts a linear 7000 ms slide of v's translationX from fromX to toX and returns the animator,
 * already running, so callers can cancel it or listen to it.
 */
package com.zenlanor.uping.main.friend;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationHelper {


    public static Animator createTranslateAnim(Context context, View v, int fromX,int toX) {
        ObjectAnimator tlAnim = ObjectAnimator.ofFloat(v, "translationX", new float[] {fromX,toX});
        tlAnim.setDuration(7000);
        tlAnim.setInterpolator(new LinearInterpolator());
        tlAnim.start();
        return tlAnim;
    }

}
