/*
 * Slides a top bar up out of view when the list scrolls toward later items by more than 10 pixels
 * in one step, away from the top. It slides the bar back when the first visible item is position
 * 0. isShow keeps each animation from restarting on every scroll event.
 */
package com.zenlanor.uping.main.friend;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AutoShowHideTopBarListener extends RecyclerView.OnScrollListener {
    private View topBar;
    private boolean isShow;
    public AutoShowHideTopBarListener(View topBar) {
        this.topBar = topBar;
        this.isShow = true;
    }

    private void showBottomBar() {
        // Height is read at call time, so a bar that has not been laid out yet has height 0 and
        // the animation moves it nowhere.
        float bottomBarHeight = topBar.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(topBar, View.TRANSLATION_Y, -bottomBarHeight, 0);
        animator.setDuration(300);
        animator.start();

    }

    private void hideBottomBar() {

        float bottomBarHeight = topBar.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(topBar, View.TRANSLATION_Y, 0, -bottomBarHeight);

        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        // Position 0 always brings the bar back. Scrolls toward earlier items elsewhere leave it
        // hidden.
        if (firstVisibleItem == 0) {
            if (!isShow) {
                isShow=true;
                showBottomBar();
            }
        } else if (dy > 10) {
            if (isShow) {
                isShow=false;
                hideBottomBar();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
