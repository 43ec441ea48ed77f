/*
 * Sets the activity's root layout and submit button fields, and wires the submit and back views to
 * their click handlers; unbind clears both fields.
 */
package com.zenlanor.uping.hotask;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

// Generated code from Butter Knife. Do not modify!
public class HotAskActivity$$ViewBinder<T extends com.zenlanor.uping.hotask.HotAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSumbitClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls onSumbitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSumbitClick();
      }
    });
    // The back arrow is looked up only for its click, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.tvSubmit = null;
  }
}
