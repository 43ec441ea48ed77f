/*
 * Small text helpers: an emptiness check, last-character pick, name shortening, and builders for
 * comment lines that begin with an inline image. The comment builders place an AsLineSpan over the
 * first of two leading spaces, and AsLineSpan shifts its drawable vertically relative to the text
 * line.
 */
package com.zenlanor.uping.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zenlanor.uping.AppProvide;

public class StringUtils {

    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String getLastText(String str) {
        if (isEmptyOrNull(str)) {
            return "";

        }

        // Returns the last character as a string, e.g. "abc" gives "c".
        return str.substring(str.length() - 1);
    }

    public static String subNameLimit(String display) {
        return subNameLimit(display,5);
    }

    public static String subNameLimit(String display, int number) {
        if (isEmptyOrNull(display)) {
            return "";

        }
        // Over the limit, keeps number-1 characters plus "...": "abcdefg" with 5 gives "abcd...";
        // number must be at least 1 for a non-empty string to be cut.
        if (display.length()>number){
            display = display.substring(0,number-1);
            display+="...";
        }
        return display;
    }

    public static SpannableString makeComment(int id, String org) {
        // A null org is replaced by two spaces, so the text always has a character under the image
        // span.
        final SpannableString des = SpannableString.valueOf("  " + (org == null ? "  " : org));
        AsLineSpan pre = new AsLineSpan(AppProvide.applicationContext(), id, ImageSpan.ALIGN_BASELINE);
        des.setSpan(pre, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return des;
    }

    public static SpannableString makeComment(int id, final String people, final String org) {
        return makeUpComment(id, people, 0xff7f7f7f, org);
    }

    public static SpannableString makeUpComment(int id, final String people, final int peopleColor, String org) {
        final SpannableString des = SpannableString.valueOf("  " + people + ":" + org);
        AsLineSpan pre = new AsLineSpan(AppProvide.applicationContext(), id, ImageSpan.ALIGN_BASELINE);
        des.setSpan(pre, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan pre2 = new ForegroundColorSpan(peopleColor);
        // Colour covers index 1 up to but not including 2 plus the name's length: for "Ann" in "
        // Ann:hi" that is the second space and the name, leaving the colon uncoloured; people must
        // not be null because its length is read.
        des.setSpan(pre2, 1, 2 + people.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return des;
    }

    static class AsLineSpan extends ImageSpan {
        // 2dp in pixels
        int _DIP2;

        public AsLineSpan(Context context, int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            _DIP2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            // save and restore keep the translation from moving text drawn after the image.
            canvas.save();

            // Starting offset puts the drawable's bounds bottom on the line bottom; with bottom
            // 100, bounds bottom 40, descent 10 and 6px for 2dp, the baseline case ends at
            // 100-40-(10-6)=56.
            int transY = bottom - b.getBounds().bottom;
            if (this.mVerticalAlignment == ALIGN_BASELINE) {
                // lift above the font descent, then nudge down by 2dp
                transY -= paint.getFontMetricsInt().descent-_DIP2;
            }

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
