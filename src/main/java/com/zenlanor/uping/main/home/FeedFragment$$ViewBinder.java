/*
 * Binds FeedFragment's views with ButterKnife: bind finds the content list, the two top-bar image
 * buttons and the top bar by id in the source, stores each in the matching field of the target and
 * wires both buttons to onViewClick, while unbind nulls those same four fields.
 */
package com.zenlanor.uping.main.home;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class FeedFragment$$ViewBinder<T extends FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so the layout
    // must hold all four ids.
    view = finder.findRequiredView(source, R.id.contentView, "field 'rv_content'");
    target.rv_content = finder.castView(view, R.id.contentView, "field 'rv_content'");
    view = finder.findRequiredView(source, R.id.iv_remid, "field 'iv_remid' and method 'onViewClick'");
    target.iv_remid = finder.castView(view, R.id.iv_remid, "field 'iv_remid'");
    // Debounced, so a rapid second tap right after the first does not run onViewClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_conversations, "field 'iv_conversations' and method 'onViewClick'");
    target.iv_conversations = finder.castView(view, R.id.iv_conversations, "field 'iv_conversations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar, "field 'v_top_bar'");
    target.v_top_bar = view;
  }

  @Override
  public void unbind(T target) {
    target.rv_content = null;
    target.iv_remid = null;
    target.iv_conversations = null;
    target.v_top_bar = null;
  }
}
