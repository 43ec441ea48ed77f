/*
 * startAutoScroll posts a runnable that advances one page and reposts itself. The started flag
 * outlives detaching from the window, so scrolling resumes when the view is attached again.
 */
package com.zenlanor.quick.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves on to the next page every interval milliseconds while it is started.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * The delay between moves, in milliseconds.
     */
    private int interval = 3000;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages nothing moves, but the runnable still reposts itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps around to the first page: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // interval is read again on each tick, so setInterval takes effect from the next move.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing the runnable first keeps repeated starts from stacking several runnables.
        removeCallbacks(next);
        started = true;
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        started = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks but leaves started as it is, so onAttachedToWindow can resume.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            startAutoScroll();
        }
    }
}
