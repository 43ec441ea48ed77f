/*
 * Adds swipe rows to UltimateViewAdapter by forwarding every SwipeItemManagerInterface call to one
 * SwipeItemManagerImpl, so the adapter itself is the manager that other code queries; binding a
 * row hands its SwipeLayout and position to the manager, which opens or closes the layout to match
 * what it recorded.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerImpl;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.List;

/**
 * An UltimateViewAdapter whose rows are SwipeLayouts; mItemManger keeps which rows are open.
 */
public abstract class SwipeableUltimateViewAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder>
        implements SwipeItemManagerInterface {

    /**
     * One manager per adapter; it records open rows by adapter position, not by the row's data.
     */
    protected SwipeItemManagerImpl mItemManger = new SwipeItemManagerImpl();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only UltimateRecyclerviewViewHolder rows reach the swipe binding; a holder of any other
        // class is left as it is.
        if (holder instanceof UltimateRecyclerviewViewHolder) {
            onBindViewHolder((UltimateRecyclerviewViewHolder) holder, position);
        }
    }

    /**
     * Puts the row's SwipeLayout in the open or closed state the item manager holds for it.
     */
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // holder.swipeLayout is null when the row's view is not a SwipeLayout, and bind then
        // returns without doing anything.
        mItemManger.bind(holder.swipeLayout, position);
    }

    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Mode mode) {
        mItemManger.setMode(mode);
    }
}
