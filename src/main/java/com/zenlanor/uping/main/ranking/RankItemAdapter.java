/*
 * Backs a RecyclerView of ranking rows built from a RankingPage's user list. Each row shows rank,
 * name and score, and either a Picasso-loaded avatar or a text avatar, and is colored by its
 * position so the first three rows get their own colors. A single shared click listener reads the
 * user stored in the row's tag and opens either the main screen or that user's friend space.
 */
package com.zenlanor.uping.main.ranking;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.ranking.RankingPage;
import com.zenlanor.uping.model.ranking.RankingUser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankItemAdapter extends RecyclerView.Adapter<RankItemAdapter.MyViewHolder> {

    private Picasso picasso = AppProvide.picasso();
    private Resources res = AppProvide.applicationContext().getResources();
    private List<RankingUser> mrankingUsers;
    private Activity activity;

    int mBorderWidth;
    private RankingPage page;

    public RankItemAdapter(Activity activity, RankingPage data ) {
        this.activity = activity;
        this.mrankingUsers = data.getRankingUsers();
        // A 3.5dp border converted to pixels, used for the stroke around the text avatar; at
        // density 2 it is 7 px.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3.5f,activity.getResources().getDisplayMetrics());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(AppProvide.applicationContext());
        // Inflates with the parent for layout params but does not attach the view, because
        // RecyclerView attaches rows itself.
        MyViewHolder myViewHolder=new MyViewHolder(inflater.inflate(R.layout.item_fragment_ranking, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RankingUser mrankingUser = mrankingUsers.get(position);
        // The shared click listener reads the user back from this tag, so the tag must be set on
        // every bind.
        holder.flItem.setTag(mrankingUser);
        holder.flItem.setOnClickListener(getOnItemClickListener());
        holder.tvRank.setText(mrankingUser.getRank());
        holder.tvRankname.setText(mrankingUser.getName());
        holder.tvRankpoint.setText(mrankingUser.getScore());

        String avatarUrl = mrankingUser.getAvatar();
        // Both avatar views are hidden first because holders are reused, and a row may still show
        // the other kind of avatar from an earlier user.
        holder.tv_rank_avatar.setVisibility(View.GONE);
        holder.ivRankavatar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(avatarUrl)){
            holder.tv_rank_avatar.setVisibility(View.VISIBLE);
            // Without an avatar URL, it shows the name's last character; an empty name shows
            // nothing.
            String name = mrankingUser.getName();
            holder.tv_rank_avatar.setText(TextUtils.isEmpty(name) ? "" : name.substring(name.length()-1));
        }else {
            holder.ivRankavatar.setVisibility(View.VISIBLE);
            picasso.load(avatarUrl).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).noFade().into(holder.ivRankavatar);
        }

        // 前3时处理
        GradientDrawable drawable = (GradientDrawable) holder.tv_rank_avatar.getBackground().mutate();
        int rankColor;
        // The color depends on the row's position, not on the rank value from the data, so the
        // first three rows use their own colors whatever getRank returns.
        switch (position){
            case 0:
                rankColor = res.getColor(R.color.color_rank1);
                break;
            case 1:
                rankColor = res.getColor(R.color.color_rank2);
                break;
            case 2:
                rankColor = res.getColor(R.color.color_rank3);
                break;
            default:
                rankColor = res.getColor(R.color.color_rank_default);
                break;
        }
        // One color is applied to the image border, the rank badge, the score text and the
        // text-avatar stroke, so all of them match.
        holder.ivRankavatar.setBorderColor(rankColor);
        holder.shapeDrawable.setColor(rankColor);
        holder.tvRankpoint.setTextColor(rankColor);
        drawable.setStroke(mBorderWidth,rankColor);
    }


    private View.OnClickListener itemClickListener;

    /**
     * Created lazily once and shared by every row. A click compares the tagged user's id with the
     * current user id: a match opens the main screen, and any other user opens that user's friend
     * space. getUserId must not return null.
     */
    public View.OnClickListener getOnItemClickListener(){
        if(itemClickListener == null){
            itemClickListener = new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    RankingUser mrankingUser = (RankingUser) v.getTag();
                    if(mrankingUser.getUserId().equals(AppProvide.dataCenter().getUserID())){
                        AppProvide.intentStarter().showMain(activity,false,2);
                    }else{
                        AppProvide.intentStarter().showFriendSpace(activity, mrankingUser);
                    }
                }
            };
        }
        return itemClickListener;
    }



    @Override
    public int getItemCount() {
        return mrankingUsers.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        GradientDrawable shapeDrawable;
        @Bind(R.id.fl_item)
        FrameLayout flItem;
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.tv_rank_name)
        TextView tvRankname;
        @Bind(R.id.iv_rank_avatar)
        CircleImageView ivRankavatar;
        @Bind(R.id.tv_rank_avatar)
        TextView tv_rank_avatar;
        @Bind(R.id.tv_rank_points)
        TextView tvRankpoint;


        /**
         * ButterKnife.bind must run first, because tvRank is still null until it does. Mutating
         * the background gives each holder its own badge drawable, so recoloring one row does not
         * change the others.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            shapeDrawable = (GradientDrawable) tvRank.getBackground().mutate();
        }
    }
}
