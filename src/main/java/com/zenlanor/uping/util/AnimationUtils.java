/*
 * Plays a short pulse on a view. X and Y scale run together from 1 to 1.2 and back to 1, at a
 * linear rate.
 */
package com.zenlanor.uping.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {
	public static void togetherRun(View view){
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1f, 1.2f ,1f});
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1f, 1.2f ,1f});
		
		AnimatorSet animationSet = new AnimatorSet();
		// The set's duration is applied to both child animators, so the whole grow-and-shrink
		// takes 200 ms.
		animationSet.setDuration(200);
		// 定义一个线性渐变器
		animationSet.setInterpolator(new LinearInterpolator());
		
		animationSet.playTogether(animator, animator1);
		animationSet.start();
		
	}
}
