/*
 * Wraps a RecyclerView and adds load-more to it: each scroll runs checkLoadMore, which calls the
 * OnLoadMoreListener once the last row is visible. isLoadingMore then holds further requests off
 * until dataObserver hears any adapter change. enableLoadmore and disableLoadmore switch the
 * feature on the main thread and show or hide the adapter's load-more view; the header reaches the
 * list as a wrapped first row of the adapter.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A RecyclerView with a header row and load-more: while load-more is enabled, scrolling to the
 * last row asks the OnLoadMoreListener for more once, until the adapter's data changes.
 */
public class UltimateRecyclerView extends FrameLayout {

    public RecyclerView mRecyclerView;
    private UltimateViewAdapter mAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadMoreEnabled;
    /**
     * Set when the listener has been asked; cleared by any adapter change or by enableLoadmore.
     * While it is set, scrolls ask nothing.
     */
    private boolean isLoadingMore;

    /**
     * Any insert, remove, change or full refresh the adapter reports clears isLoadingMore, so the
     * next scroll that reaches the last row may ask again.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            isLoadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            isLoadingMore = false;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            isLoadingMore = false;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            isLoadingMore = false;
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // onScrolled also fires with dx and dy of 0 after a layout changes the visible range, so a
        // list that already fits on screen can ask for more without the user scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!isLoadMoreEnabled || isLoadingMore || onLoadMoreListener == null || mAdapter == null) {
            return;
        }
        int last = lastVisiblePosition();
        int count = mAdapter.getItemCount();
        // Example: with 20 rows, count - 1 is 19; once position 19 is visible the listener gets
        // loadMore(20, 19), with isLoadingMore set first so scrolls during the load do nothing.
        // count is the adapter's getItemCount, header and load-more rows included; an empty
        // adapter never asks.
        if (count > 0 && last >= count - 1) {
            isLoadingMore = true;
            onLoadMoreListener.loadMore(count, last);
        }
    }

    /**
     * Returns the highest visible position, or -1 with no layout manager or one of another kind,
     * which keeps checkLoadMore from firing; GridLayoutManager counts as a LinearLayoutManager.
     */
    private int lastVisiblePosition() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Each span reports its own last visible position; spans ending at 17 and 19 give 19.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer clear isLoadingMore for
        // this view.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(dataObserver);
        mRecyclerView.setAdapter(adapter);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void enableLoadmore() {
        // Off the main thread the call is posted to this view's queue and returns at once, so the
        // flags change only later, when the main thread runs it.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    enableLoadmore();
                }
            });
            return;
        }
        isLoadMoreEnabled = true;
        isLoadingMore = false;
        showLoadMoreView(VISIBLE);
    }

    public void disableLoadmore() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    disableLoadmore();
                }
            });
            return;
        }
        isLoadMoreEnabled = false;
        showLoadMoreView(GONE);
    }

    /** Presenters call the two above while a page arrives, off the main thread too: the view changes on it. */
    private void showLoadMoreView(final int visibility) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    showLoadMoreView(visibility);
                }
            });
        } else if (mAdapter != null && mAdapter.customLoadMoreView != null) {
            // Only the view's visibility changes; the load-more row still counts in the adapter's
            // getItemCount.
            mAdapter.customLoadMoreView.setVisibility(visibility);
        }
    }

    /**
     * Shows the view as the first row of the list; the adapter must be set first.
     */
    public void setNormalHeader(android.view.View view) {
        // The view is wrapped so the row gets full-width RecyclerView layout params; mAdapter is
        // null until setAdapter, and calling earlier throws.
        CustomRelativeWrapper wrapper = new CustomRelativeWrapper(getContext());
        wrapper.addView(view);
        mAdapter.setCustomHeaderView(wrapper);
    }

    public void scrollVerticallyTo(int y) {
        // Scrolls by the difference from the current offset: at offset 300,
        // scrollVerticallyTo(1000) scrolls by 700.
        mRecyclerView.scrollBy(0, y - mRecyclerView.computeVerticalScrollOffset());
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @SuppressWarnings("deprecation")
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.setOnScrollListener(listener);
    }

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    /**
     * Holds the header view inside the list.
     */
    public static class CustomRelativeWrapper extends RelativeLayout {

        public CustomRelativeWrapper(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
