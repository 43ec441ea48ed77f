/*
 * Finds each of the six row views by id in the source view, casts it and stores it in the matching
 * holder field; unbind sets all six fields back to null.
 */
package com.zenlanor.uping.main.ranking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankItemAdapter$MyViewHolder$$ViewBinder<T extends RankItemAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView reports an error naming the quoted field if the id is not found, so the
        // layout must contain all six ids.
        view = finder.findRequiredView(source, R.id.fl_item, "field 'flItem'");
        target.flItem = finder.castView(view, R.id.fl_item, "field 'flItem'");
        view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
        target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
        view = finder.findRequiredView(source, R.id.tv_rank_name, "field 'tvRankname'");
        target.tvRankname = finder.castView(view, R.id.tv_rank_name, "field 'tvRankname'");
        view = finder.findRequiredView(source, R.id.iv_rank_avatar, "field 'ivRankavatar'");
        target.ivRankavatar = finder.castView(view, R.id.iv_rank_avatar, "field 'ivRankavatar'");
        view = finder.findRequiredView(source, R.id.tv_rank_avatar, "field 'tv_rank_avatar'");
        target.tv_rank_avatar = finder.castView(view, R.id.tv_rank_avatar, "field 'tv_rank_avatar'");
        view = finder.findRequiredView(source, R.id.tv_rank_points, "field 'tvRankpoint'");
        target.tvRankpoint = finder.castView(view, R.id.tv_rank_points, "field 'tvRankpoint'");
    }

    /**
     * Only clears the holder's references; the views themselves stay as they are.
     */
    @Override
    public void unbind(T target) {
        target.flItem = null;
        target.tvRank = null;
        target.tvRankname = null;
        target.ivRankavatar = null;
        target.tv_rank_avatar = null;
        target.tvRankpoint = null;
    }
}
