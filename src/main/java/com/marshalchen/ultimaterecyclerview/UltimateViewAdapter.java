package com.marshalchen.ultimaterecyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * An adapter whose list may start with a header row (view type 1) and end with a load-more row
 * (view type 2, or 3 once the load-more view has been replaced). The rows in between are the
 * subclass's own: getAdapterItemCount() of them, made by onCreateViewHolderCustom.
 */
public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_NORMAL = 0;
    protected static final int VIEW_TYPE_HEADER = 1;
    protected static final int VIEW_TYPE_FOOTER = 2;
    protected static final int VIEW_TYPE_CHANGED_FOOTER = 3;

    protected View customLoadMoreView;
    protected UltimateRecyclerView.CustomRelativeWrapper customHeaderView;
    public boolean isLoadMoreChanged;

    /**
     * The holder for the header and load-more rows, built around the given view.
     */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolderCustom(ViewGroup parent, int viewType);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((viewType == VIEW_TYPE_FOOTER || viewType == VIEW_TYPE_CHANGED_FOOTER) && customLoadMoreView != null) {
            RecyclerView.ViewHolder holder = getViewHolder(customLoadMoreView);
            holder.setIsRecyclable(false);
            return holder;
        }
        if (viewType == VIEW_TYPE_HEADER && customHeaderView != null) {
            return getViewHolder(customHeaderView);
        }
        return onCreateViewHolderCustom(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && customLoadMoreView != null) {
            return isLoadMoreChanged ? VIEW_TYPE_CHANGED_FOOTER : VIEW_TYPE_FOOTER;
        }
        if (position == 0 && customHeaderView != null) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public long getHeaderId(int position) {
        return generateHeaderId(position);
    }

    /**
     * The row shown last while more can be loaded. Its holders are never recycled,
     * so replacing it does not reuse the holder of the old view.
     */
    public void setCustomLoadMoreView(View customLoadMoreView) {
        isLoadMoreChanged = this.customLoadMoreView != null;
        this.customLoadMoreView = customLoadMoreView;
        notifyDataSetChanged();
    }

    public void setCustomHeaderView(UltimateRecyclerView.CustomRelativeWrapper customHeaderView) {
        this.customHeaderView = customHeaderView;
        notifyDataSetChanged();
    }

    public UltimateRecyclerView.CustomRelativeWrapper getCustomHeaderView() {
        return customHeaderView;
    }

    protected Animator[] getAdapterAnimations(View view, AdapterAnimationType type) {
        if (type == AdapterAnimationType.ScaleIn) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f)};
        }
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }

    public enum AdapterAnimationType {
        AlphaIn, ScaleIn
    }
}
