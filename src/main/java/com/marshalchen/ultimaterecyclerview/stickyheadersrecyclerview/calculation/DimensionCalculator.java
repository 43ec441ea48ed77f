/*
 * Reads a view's layout margins into a Rect, with zero margins when the layout params carry no
 * margin data.
 */
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class DimensionCalculator {

    public Rect getMargins(View view)
    {
        Rect margins;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params that are not MarginLayoutParams, including null params, fail this check and yield
        // an empty Rect of all zeros.
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            margins = getMarginRect((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            margins = new Rect();
        }
        return margins;
    }

    private Rect getMarginRect(ViewGroup.MarginLayoutParams layoutParams)
    {
        return new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    }
}
