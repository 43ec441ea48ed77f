package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Attach headers to items of a RecyclerView based on their relative position within the list
 * and the result of {@link #getHeaderId(int)}.<br/>
 * <br/>
 *
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

	/**
	 * Get the number of items in the list. This should only take into account the list items and
	 * no headers.
	 * 
	 * @return number of list items
	 */
	public int getItemCount();

	/**
	 * Get the group ID for the position in the list. Each positive value indicates a new section in the list
     * to receive a header. If this value non-negative and different from the last, a new header will be
     * requested for this item. Positions that return a negative value will <strong>not</strong> receive
     * a header and all positions that return the same non-negative value will be grouped under a single
     * header.<br/>
     * <br/>
     * The position is specified with respect to the data set as a whole and not by visible view
     * position. Section headers are always pinned to the top of the parent view.<br/>
     * <br/>
     * All positions that return the same value will be considered as a related group and have the same
     * header placed on the top of them.
	 * 
	 * @param position
	 *            the position in the list to obtain a group id for
	 * @return the group ID value for which this position should be grouped under
	 */
	public long getHeaderId(int position);

	/**
     * Create a new {@link RecyclerView.ViewHolder} for a header view. This view will be reused
     * to show any header.
     *
     * @param parent the parent RecyclerView that will host the header view
     * @return a new {@link RecyclerView.ViewHolder} to display any header and then added to the `parent`
     */
    public VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Bind an existing {@link RecyclerView.ViewHolder} to a new position in the list. This is a good time to lookup
     * position-based values to update a header view.
     *
     * @param holder a {@link RecyclerView.ViewHolder} retrieved in {@link #onCreateHeaderViewHolder(android.view.ViewGroup)}
     * @param position the current position in the list to bind to
     */
    public void onBindHeaderViewHolder(VH holder, int position);

}
