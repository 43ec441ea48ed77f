package com.marshalchen.ultimaterecyclerview.itemTouchHelper;

/**
 * Interface to notify an item
 * {@link android.support.v7.widget.RecyclerView.Adapter} about an
 * {@link android.support.v7.widget.helper.ItemTouchHelper} user interaction.
 * <p>
 * A Callback class can implement this interface to receive signals for user
 * interactions.
 *
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int fromPosition, int toPosition)}
     * after adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The resolved drop position of the moved item.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    public void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int position)}
     * after adjusting the underlying data to reflect this removal.
     *
     * @param position The position of the item dismissed.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    public void onItemDismiss(int position);
}
