package com.zenlanor.leanchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows chat text. The app has no emotion pictures, so emotion codes show as the text they are.
 */
public class EmotionTextView extends TextView {

    public EmotionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
