package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

/**
 * A row holder; when the row's view is a SwipeLayout it is also swipeLayout.
 */
public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public SwipeLayout swipeLayout;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof SwipeLayout) {
            swipeLayout = (SwipeLayout) itemView;
        }
    }
}
