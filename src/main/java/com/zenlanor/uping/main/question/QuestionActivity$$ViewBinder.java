/*
 * Wires QuestionActivity's views and clicks. bind looks up the root layout, title and submit views
 * by id and stores them in the target's fields. It also attaches debounced click listeners that
 * call the target's submit and back handlers. unbind clears the stored fields.
 */
package com.zenlanor.uping.main.question;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.quick.ui.KeyboardLayout;
import com.zenlanor.uping.R;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSumbitClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The submit view gets both a field and a click listener. The debouncing listener filters
    // repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSumbitClick();
      }
    });
    // The back icon is looked up only for its listener, so no field is set and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  /**
   * Only the three fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.tvTitle = null;
    target.tvSubmit = null;
  }
}
