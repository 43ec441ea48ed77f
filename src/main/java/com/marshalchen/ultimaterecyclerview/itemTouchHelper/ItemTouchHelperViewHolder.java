package com.marshalchen.ultimaterecyclerview.itemTouchHelper;

/**
 * Interface to notify a {@link RecyclerView.ViewHolder} of relevant callbacks from
 * {@link ItemTouchHelper.Callback}.<br/>
 * This is only necessary if you'd like to receive callbacks for some of the helper
 * {@link android.support.v7.widget.helper.ItemTouchHelper.Callback} methods such as
 * {@link android.support.v7.widget.helper.ItemTouchHelper.Callback#onSelectedChanged(RecyclerView.ViewHolder, int)}
 *
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called after the item interaction has finished.
     */
    public void onItemClear();

    /**
     * Called when the item is selected (this could be by a user or automatically if the item was
     * swiped).
     */
    public void onItemSelected();
}
