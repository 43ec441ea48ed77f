/*
 * Slides a bottom bar out of view and back in as a RecyclerView scrolls, by animating its Y
 * translation between its own height and zero. onScrolled chooses show or hide from the scroll
 * step and the visible range. isShow records the last direction, so each direction animates only
 * once until it flips. isShow is static, so all instances and the static accessors share it, and
 * each new listener resets it to true.
 */
package com.zenlanor.uping.main.home;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlanor.uping.util.LogUtils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

public class AutoHideBottomListener extends RecyclerView.OnScrollListener {

    private static boolean isShow;

    private View mBottomBar;

    public AutoHideBottomListener(View bottomBar) {
        mBottomBar = bottomBar;
        isShow = true;
    }

    private void showBottomBar() {
        // getHeight is 0 before layout, and then the animation moves the bar nowhere.
        float bottomBarHeight = mBottomBar.getHeight();
        LogUtils.d("showBottomBar");
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomBar, View.TRANSLATION_Y, bottomBarHeight, 0);
        animator.setDuration(300);
        animator.start();
    }

    private void hideBottomBar() {
        float bottomBarHeight = mBottomBar.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomBar, View.TRANSLATION_Y, 0, bottomBarHeight);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        // For an UltimateViewAdapter, getAdapterItemCount replaces getItemCount. If it reports 10,
        // scrolling down hides the bar once position 9 is the last one visible.
        if (recyclerView.getAdapter() instanceof UltimateViewAdapter) {
            final UltimateViewAdapter adapter = (UltimateViewAdapter) recyclerView.getAdapter();
            totalItemCount = adapter.getAdapterItemCount();
        }
        if (dy < 0 && firstVisibleItem == 0 && !isShow) {
            isShow = true;
            showBottomBar();
        } else if (dy > 0 && lastVisibleItem == totalItemCount - 1 && isShow) {
            isShow = false;
            hideBottomBar();
        } else if (dy > 10 && isShow) {
            isShow = false;
            hideBottomBar();
        } else if (dy < -10 && !isShow) {
            isShow = true;
            showBottomBar();
        }
    }

    public static boolean isShow() {
        return isShow;
    }

    public static void setShowState(boolean isShow) {
        AutoHideBottomListener.isShow = isShow;
    }

}
