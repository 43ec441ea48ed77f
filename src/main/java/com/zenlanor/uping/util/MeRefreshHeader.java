package com.zenlanor.uping.util;

import android.content.Context;
import android.graphics.Color;

/**
 * The refresh header of the "me" page, in white over the page's coloured top.
 */
public class MeRefreshHeader extends RefreshHeader {

    public MeRefreshHeader(Context context) {
        super(context);
        textView.setTextColor(Color.WHITE);
    }
}
