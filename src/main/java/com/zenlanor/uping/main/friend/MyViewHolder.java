package com.zenlanor.uping.main.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tag of a staggered tag grid: the TextView itself, or the first child of its wrapper.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public TextView tv;

    public MyViewHolder(View itemView) {
        super(itemView);
        tv = (TextView) (itemView instanceof TextView ? itemView : ((ViewGroup) itemView).getChildAt(0));
    }
}
