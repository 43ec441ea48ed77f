package com.zenlanor.uping.main.contacts;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for more once when the last row comes into view while enabled; enableLoadmore() is needed
 * before it asks again.
 */
public abstract class OnRecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean enabled;

    public abstract void onLoadMore();

    public void enableLoadmore() {
        enabled = true;
    }

    public void disableLoadmore() {
        enabled = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (enabled && count > 0 && last == count - 1) {
            enabled = false;
            onLoadMore();
        }
    }
}
