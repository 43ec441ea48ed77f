/*
 * Turns a list of maps into rows of one layout. Each map supplies an "icon" drawable id and a
 * "content" string id, both read as Integer. getView reuses the ViewHolder1 stored in a recycled
 * row's tag or inflates a new row, then fills it with the image and text at that position.
 */
package com.zenlanor.uping.main.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.uping.R;

import java.util.List;
import java.util.Map;

public class MoreAdapter extends BaseAdapter {

    private Context                      mContext;
    LayoutInflater                       inflater = null;
    final int                            TYPE_0   = 0;
    private LayoutInflater               listContainer;
    private List<Map<String, Object>>  listItems;

    public MoreAdapter(Context context, List<Map<String, Object>> listItems) {
        mContext = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Both branches yield 0, so every position reports type 0.
     */
    public int getItemType(int position) {
        return position == 0 ? 0 : 0;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;
        if (convertView == null) {
            // BaseAdapter's default getItemViewType returns 0, which matches TYPE_0, so a holder
            // is always created or fetched before it is used below.
            switch (getItemViewType(position)) {
                case TYPE_0:
                    convertView = inflater.inflate(R.layout.item_more_type0, parent, false);
                    holder = new ViewHolder1();
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (getItemViewType(position)) {
                case TYPE_0:
                    holder = (ViewHolder1) convertView.getTag();
                    break;
            }
        }
        // The holder's views are looked up again from the row on every call and then overwritten
        // with this position's data.
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_more_incon);
        holder.content = (TextView) convertView.findViewById(R.id.tv_more_content);
        // Each map must hold Integer values under "icon" and "content". A missing key fails when
        // the null is unboxed, and any other type fails the cast.
        holder.icon.setImageResource((Integer) listItems.get(position).get("icon"));
        holder.content.setText((Integer) listItems.get(position).get("content"));
        return convertView;
    }

    /**
     * Stored in the row's tag so a recycled row carries its holder with it.
     */
    class ViewHolder1 {
        ImageView icon;
        TextView content;
    }
}
