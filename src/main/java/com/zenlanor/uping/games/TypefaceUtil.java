/*
 * Loads one font from the app's assets on first use and keeps it in a static field. Later calls
 * reuse it, and it is applied to text views along with their text.
 */
package com.zenlanor.uping.games;

import android.graphics.Typeface;
import android.widget.TextView;

import com.zenlanor.uping.AppProvide;

public class TypefaceUtil {
    private static Typeface typeface = null;
    
    public static Typeface getTypeface() {
        if(typeface == null) {
            typeface = Typeface.createFromAsset(AppProvide.applicationContext().getAssets(), "hanyitiaotiaotijian5.0.ttf");
        }
        return typeface;
    }

    public static void bindTypeface(TextView tv, String text) {
        tv.setTypeface(getTypeface());
        tv.setText(text);
    }
}
