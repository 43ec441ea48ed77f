/*
 * Reports the orientation of a RecyclerView whose layout manager is a LinearLayoutManager;
 * subclasses such as GridLayoutManager also pass the instanceof check.
 */
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        // Any other layout manager, or none at all, raises IllegalStateException instead of
        // returning a default orientation.
        throw new IllegalStateException(
                "StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }
}
