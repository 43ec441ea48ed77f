/*
 * Shows tags in a RecyclerView, giving each one random left and right padding and a background
 * chosen from its color value. mWidths keeps all left paddings followed by all right paddings, so
 * item pos reads entries pos and size+pos. addData inserts into both halves to keep that layout.
 * Clicks and long clicks go to an optional listener along with the tag and its text view.
 */
package com.zenlanor.uping.main.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class StaggeredAdapter extends RecyclerView.Adapter<MyViewHolder> {

	/**
	 * The list passed in is kept, not copied, so addData and deleteData change the caller's list
	 * too.
	 */
	protected List<Tag> mDatas;
	private List<Integer> mWidths;
	private LayoutInflater mInflater;
	private int size;

	private Context mContext;

	public StaggeredAdapter(Context context, List<Tag> datas) {
		mContext = context;
		this.mDatas = datas;

		mInflater = LayoutInflater.from(context);
		mWidths = new ArrayList<Integer>();

		// Widths hold exactly size*2 entries, extended when a tag is added. Lookups at pos and
		// size+pos assume pos is less than this size.
		size = mDatas.size();
		// 每个标签左右两侧的随机内边距：前 size 个为左边，后 size 个为右边
		for (int i = 0; i < size * 2; i++) {
			mWidths.add(MathUtils.createRandomValue(10) * 20);
		}
	}

	@Override
	public void onBindViewHolder(final MyViewHolder myViewHolder, int pos) {

		final Tag tag = mDatas.get(pos);
		
		// Left padding comes from the first half and right padding from the second; with size 3,
		// item 1 reads indices 1 and 4.
		myViewHolder.itemView.setPadding(mWidths.get(pos), 0, mWidths.get(size + pos), 0);
		
		Tag.setTagShow(tag, myViewHolder.tv);
		
		myViewHolder.tv.setGravity(Gravity.CENTER);
		// getColor must hold a numeric string or parseInt throws. The value modulo 5 picks a
		// background, for example color "7" gives index 2.
		myViewHolder.tv.setBackgroundResource(ResManager.TAG_IMAGE_BGS[Integer.parseInt(tag.getColor())%5]);
		
		//点击事件的设置
		setUpitemEvent(myViewHolder,tag);
	}
	
	/**
	 * 设置点击事件
	 * @param myViewHolder
	 */
	protected void setUpitemEvent(final MyViewHolder myViewHolder,final Tag tag){
		// 如果设置了回调，则设置点击事件
		if (mOnItemClickListener != null) {
			// Listeners are attached only if a callback is set at bind time; a callback set later
			// affects only rows bound afterwards.
			myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(myViewHolder.tv,tag);
				}
			});

			myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					mOnItemClickListener.onItemLongClick(myViewHolder.tv,tag);

					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, Tag tag);
		
		void onItemLongClick(View view,Tag tag);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Each row is a fresh LinearLayout wrapping the inflated tag layout, and it is this
		// wrapper that gets the padding in onBindViewHolder.
		LinearLayout vp = new LinearLayout(mContext);
		mInflater.inflate(R.layout.item_tag, vp, true);
		MyViewHolder myViewHolder = new MyViewHolder(vp);
		return myViewHolder;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public void addData(int pos, Tag tag) {
		mDatas.add(pos, tag);
		mWidths.add(pos, MathUtils.createRandomValue(10) * 20);
		// After the left insert, the right half starts at size+1. Example: size 3, widths L0 L1 L2
		// R0 R1 R2, addData(1) gives L0 Ln L1 L2 R0 Rn R1 R2, and with size now 4, item 1 reads
		// indices 1 and 5.
		mWidths.add(size + 1 + pos, MathUtils.createRandomValue(10) * 20);
		size++;
		notifyItemInserted(pos);
	}

	public void deleteData(int pos) {
		mDatas.remove(pos);
		// notifyItemRemoved updates only the removed position instead of rebinding the whole list.
		notifyItemRemoved(pos);
	}
}
