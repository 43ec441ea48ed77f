/*
 * RecyclerView adapter that shows Tag items, each wrapped in its own LinearLayout, with a
 * background picked by tag color. Clicks and long clicks go to the registered listener. mDatas is
 * the caller's list itself, so the adapter and caller share it. mWidths holds two halves: left
 * paddings first, then right paddings, split at size.
 */
package com.zenlanor.uping.main.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.main.friend.MyViewHolder;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags get random horizontal padding so rows look uneven. The widths are drawn in the
 * constructor and for each item added later.
 */
public class StaggeredAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    protected List<Tag> mDatas;
    /**
     * Padding values for each row; index pos is the left padding and index size + pos is the right
     * padding.
     */
    private List<Integer> mWidths;

    /**
     * Set from the initial list size and raised only by addData; it marks where the right-padding
     * half of mWidths starts.
     */
    private int size;

    public static interface OnItemClickListener {
        void onItemClick(View view, Tag tag);

        void onItemLongClick(View view, Tag tag);
    }

    private OnItemClickListener mOnItemClickListener;

    public StaggeredAdapter(Context context, List<Tag> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mWidths = new ArrayList<>();
        // 初始化每一个条目的宽度
        size = mDatas.size();
        // Both halves are filled here: for 3 tags, 6 values, indices 0–2 for left and 3–5 for
        // right, each a random value times 20 pixels.
        for (int i = 0; i < size * 2; i++) {
            mWidths.add(MathUtils.createRandomValue(10) * 20);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int pos) {
        final Tag tag = mDatas.get(pos);

        // For item pos, the left padding is mWidths[pos] and the right padding is mWidths[size +
        // pos]. size grows by one with each added item.
        myViewHolder.itemView.setPadding(mWidths.get(pos), 0, mWidths.get(size + pos), 0);
        Tag.setTagShow(tag, myViewHolder.tv);
        myViewHolder.tv.setGravity(Gravity.CENTER);
        // The tag color must be a non-negative decimal integer string; its remainder by 5 picks
        // one of the first five backgrounds, so "7" gives index 2.
        myViewHolder.tv.setBackgroundResource(ResManager.TAG_IMAGE_BGS[Integer.parseInt(tag.getColor()) % 5]);

        setUpitemEvent(myViewHolder, tag);
    }

    protected void setUpitemEvent(final MyViewHolder myViewHolder, final Tag tag) {
        // Listeners are attached at bind time only when a listener is already set; rows bound
        // before setOnItemClickListener get none until rebound.
        if (mOnItemClickListener != null) {
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the holder's text view, not the clicked container.
                    mOnItemClickListener.onItemClick(myViewHolder.tv, tag);
                }
            });

            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(myViewHolder.tv, tag);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is a fresh LinearLayout holding the inflated item, so the padding set in
        // onBindViewHolder applies to this container.
        LinearLayout container = new LinearLayout(mContext);
        mInflater.inflate(R.layout.item_tag, container, true);
        MyViewHolder holder = new MyViewHolder(container);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addData(int position, Tag data) {
        mDatas.add(position, data);
        // Tracing size 3 and position 1: the left value goes in at index 1, size becomes 4, and
        // the right value goes in at index 5, giving left indices 0–3 and right indices 4–7.
        mWidths.add(position, MathUtils.createRandomValue(10) * 20);
        size++;
        mWidths.add(size + position, MathUtils.createRandomValue(10) * 20);
        notifyItemInserted(position);
    }

    public void deleteData(int position) {
        // Only the tag list changes; mWidths and size stay as they are.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

}
