/*
 * Provides the text header shown above pull-to-refresh lists; the PtrFrameLayout calls its
 * PtrUIHandler methods as a pull moves through its stages, and each sets the label. Subclasses
 * such as MeRefreshHeader restyle the protected textView once this constructor has built it.
 */
package com.zenlanor.uping.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header of the lists: a line of text that says what a pull does now.
 */
public class RefreshHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Protected so subclasses can restyle it; it is created once here and afterwards only its text
     * changes.
     */
    protected final TextView textView;

    public RefreshHeader(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.GRAY);
        // The text view wraps its content, so this 15 dp above and below sets the header's height.
        int padding = ScreenUtils.dp2px(15);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        textView.setText("正在刷新…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only while the finger is down in the prepare stage does the label switch between the
        // release text and the pull text, depending on whether the pull has passed the refresh
        // offset.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            textView.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
