package com.zenlanor.uping.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The place of one answer's share of the picks in the pick game.
 */
public class GamePercentView extends View {

    public GamePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
