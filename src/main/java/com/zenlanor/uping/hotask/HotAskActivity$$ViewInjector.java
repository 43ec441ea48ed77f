/*
 * Binds the hot-ask screen's root layout and submit view to fields of the target, and attaches
 * click handlers to the submit and back views. Each handler calls a method on the target. reset
 * clears only the two fields.
 */
package com.zenlanor.uping.hotask;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class HotAskActivity$$ViewInjector<T extends HotAskActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSumbitClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs onSumbitClick only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSumbitClick();
        }
      });
    // The back view is looked up only to attach its listener. It gets no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
  }

  /**
   * The listeners set in inject stay on their views and still refer to the target.
   */
  @Override public void reset(T target) {
    target.rlRoot = null;
    target.tvSubmit = null;
  }
}
