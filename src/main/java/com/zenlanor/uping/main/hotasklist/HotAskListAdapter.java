/*
 * Recycler adapter for the full hot-ask list. Each row shows an ask's text and a rounded banner
 * image sized from the screen width. A row click opens that ask's hot-ask page through the host
 * fragment's activity. Header views are not used: every header id is 0 and no header holder is
 * created.
 */
package com.zenlanor.uping.main.hotasklist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.util.ImageUtil;
import com.zenlanor.uping.util.ScreenUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotAskListAdapter extends UltimateViewAdapter implements View.OnClickListener {

    List<HotAsk> mHotAskList;
    LayoutInflater mInflater = LayoutInflater.from(AppProvide.applicationContext());
    Picasso mPicasso = AppProvide.picasso();
    int mPicWidth, mPicHeight;
    HotAskListFragment mFragment;

    public HotAskListAdapter(HotAskListFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Stores the list, refreshes the rows, and computes the image size shared by every row.
     */
    public void setHotAskList(List<HotAsk> hotAskList) {
        mHotAskList = hotAskList;
        notifyDataSetChanged();
        float screenW = ScreenUtils.getScreenWidth();

        DisplayMetrics dm = AppProvide.application().getResources().getDisplayMetrics();
        // 15 dp converted to pixels for the current display; this amount is taken off each side of
        // the screen.
        float dip_15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);

        // width : height = 66 : 28
        mPicWidth = (int) ((screenW - dip_15*2)*1);
        // With a 1080 px screen at density 3, dip_15 is 45, so the width is 990 and the height is
        // 990 * 28 / 66 = 420.
        mPicHeight = (int) ((screenW - dip_15*2)*28/66f);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives no rows.
        return mHotAskList == null ? 0 : mHotAskList.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup viewGroup, int i) {
        View v;
        v = mInflater.inflate(R.layout.item_hotask_list, viewGroup, false);
        return new HotAskViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (i >= 0 && i < getItemCount() - 1) {
            HotAsk hotAsk = mHotAskList.get(i);
            HotAskViewHolder mViewHolder = (HotAskViewHolder) viewHolder;
            // The size is set on every bind because holders are recycled. The values come from
            // setHotAskList, so they stay 0 until it has run.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewHolder.iv_pic.getLayoutParams();
            lp.width = mPicWidth;
            lp.height = mPicHeight;
            mViewHolder.iv_pic.setLayoutParams(lp);

            mViewHolder.tv_content.setText(hotAsk.getContent());
            String imgUrl = hotAsk.getImgUrl();
            // An empty or null URL shows the default banner without starting a Picasso request.
            if (TextUtils.isEmpty(imgUrl)){
                mViewHolder.iv_pic.setImageResource(R.mipmap.banner_default);
            } else {
                Picasso.with(AppProvide.applicationContext())
                        .load(imgUrl)
                        .transform(ImageUtil.getPicassoRoundedTransformation())
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_fail)
                        .fit()
                        .into(mViewHolder.iv_pic);
            }
            // The row carries its ask as a tag, so this adapter, as the one shared listener, knows
            // which ask was clicked.
            mViewHolder.rl_root.setTag(hotAsk);
            mViewHolder.rl_root.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onClick(View v) {
        HotAsk hotAsk = (HotAsk) v.getTag();
        AppProvide.intentStarter().showHotAsk(mFragment.getActivity(), hotAsk);
    }

    /**
     * Row holder whose three views are bound by ButterKnife in the constructor.
     */
    public class HotAskViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.rl_root)
        View rl_root;
        @Bind(R.id.iv_pic)
        ImageView iv_pic;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public HotAskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
