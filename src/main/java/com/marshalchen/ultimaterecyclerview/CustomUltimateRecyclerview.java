package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * An UltimateRecyclerView whose list sits in a pull-to-refresh PtrFrameLayout. Pull-to-refresh
 * stays off until setCustomSwipeToRefresh().
 */
public class CustomUltimateRecyclerview extends UltimateRecyclerView {

    public PtrFrameLayout mPtrFrameLayout;

    public CustomUltimateRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrFrameLayout = new PtrFrameLayout(context) {
            {
                // Built in code, so the content is taken up here as inflation would do.
                addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                onFinishInflate();
            }
        };
        mPtrFrameLayout.setEnabled(false);
        addView(mPtrFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomSwipeToRefresh() {
        mPtrFrameLayout.setEnabled(true);
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Only ends a refresh; a refresh starts from a pull or from mPtrFrameLayout.autoRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            mPtrFrameLayout.refreshComplete();
        }
    }
}
