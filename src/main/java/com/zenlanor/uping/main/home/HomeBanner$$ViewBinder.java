/*
 * Wires HomeBanner's view fields and click handlers through ButterKnife. bind looks up each view
 * by id in source, casts it to the field's type and assigns it. It also attaches click listeners
 * to the history and daily-select icons, and both call onViewClick. unbind nulls the three view
 * fields, but the click listeners stay on their views.
 */
package com.zenlanor.uping.main.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.quick.ui.AutoScrollViewPager;
import com.zenlanor.uping.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeBanner$$ViewBinder<T extends HomeBanner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so
    // R.layout.home_banner must contain all five ids.
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (AutoScrollViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CircleIndicator) finder.castView(view, R.id.indicator, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.iv_hotask_none, "field 'ivHotaskNone'");
    target.ivHotaskNone = (ImageView) finder.castView(view, R.id.iv_hotask_none, "field 'ivHotaskNone'");
    view = (View) finder.findRequiredView(source, R.id.iv_hotask_history, "method 'onViewClick'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_daily_select, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.ivHotaskNone = null;
  }
}
