/*
 * Connects the ranking screen's layout to a RankingActivity. bind looks up each required view by
 * id, stores it in the matching field and attaches debounced click listeners, and unbind clears
 * the fields again. The menu icon and the back icon both call the same onBackClick, which tells
 * them apart by view id.
 */
package com.zenlanor.uping.main.ranking;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class RankingActivity$$ViewBinder<T extends RankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so a
    // renamed id surfaces at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onBackClick'");
    target.iv_menu = finder.castView(view, R.id.iv_menu, "field 'iv_menu'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.ranking_viewPager, "field 'rankingViewPager'");
    target.rankingViewPager = finder.castView(view, R.id.ranking_viewPager, "field 'rankingViewPager'");
    // iv_back has no field and is bound only for its click.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_menu = null;
    target.tvTitle = null;
    target.slidingTabs = null;
    target.rankingViewPager = null;
  }
}
