/*
 * Connects a RankingFragment to its inflated layout. bind finds the eight required views by id,
 * casts each into its field, and gives the three clickable views (the user's own row, the rules
 * link and the invite button) debounced listeners that all call the fragment's onClick, which
 * branches on view id. unbind nulls the same eight fields so the fragment no longer holds the
 * views.
 */
package com.zenlanor.uping.main.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingFragment$$ViewBinder<T extends RankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description string if the id is missing, so the layout and the
    // fields must change together.
    view = finder.findRequiredView(source, R.id.recyclerview_ranking, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_ranking, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_rank_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_rank_background, "field 'ivBackground'");
    // The same found view is both stored in rlRankme and given a listener, so one id serves as
    // field and click target.
    view = finder.findRequiredView(source, R.id.rl_rankme, "field 'rlRankme' and method 'onClick'");
    target.rlRankme = finder.castView(view, R.id.rl_rankme, "field 'rlRankme'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rankme, "field 'tvRankme'");
    target.tvRankme = finder.castView(view, R.id.tv_rankme, "field 'tvRankme'");
    view = finder.findRequiredView(source, R.id.iv_rankme_avatar, "field 'ivRankmeAvatar'");
    target.ivRankmeAvatar = finder.castView(view, R.id.iv_rankme_avatar, "field 'ivRankmeAvatar'");
    view = finder.findRequiredView(source, R.id.tv_more_rules, "field 'tvMorerules' and method 'onClick'");
    target.tvMorerules = finder.castView(view, R.id.tv_more_rules, "field 'tvMorerules'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rankme_points, "field 'tvRankmepoint'");
    target.tvRankmepoint = finder.castView(view, R.id.tv_rankme_points, "field 'tvRankmepoint'");
    view = finder.findRequiredView(source, R.id.iv_no_ranking_list, "field 'iv_no_ranking_list'");
    target.iv_no_ranking_list = finder.castView(view, R.id.iv_no_ranking_list, "field 'iv_no_ranking_list'");
    // btn_invite is bound only for clicks, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners are left on the views; only the references held by the fragment are dropped.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.ivBackground = null;
    target.rlRankme = null;
    target.tvRankme = null;
    target.ivRankmeAvatar = null;
    target.tvMorerules = null;
    target.tvRankmepoint = null;
    target.iv_no_ranking_list = null;
  }
}
