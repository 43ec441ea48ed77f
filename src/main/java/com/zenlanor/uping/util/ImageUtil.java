/*
 * Provides one shared Picasso transformation that redraws a loaded bitmap with its corners rounded
 * by 6 dp, painting through a clamped bitmap shader.
 */
package com.zenlanor.uping.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class ImageUtil {

    private static final Transformation ROUNDED = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            float radius = ScreenUtils.dp2px(6);
            // ARGB_8888 keeps an alpha channel, so the areas cut away at the corners stay
            // transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            // Picasso expects the source to be recycled when another bitmap is returned; output is
            // always new here, so the source is always recycled.
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // Picasso puts this key into its cache key, so a different radius under the same key
            // would serve old cached results.
            return "rounded";
        }
    };

    /**
     * Rounds the corners of a loaded picture.
     */
    public static Transformation getPicassoRoundedTransformation() {
        return ROUNDED;
    }
}
