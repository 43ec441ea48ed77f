/*
 * Binds AboutActivity's views with ButterKnife. bind looks up six views by id in the source, casts
 * each into the matching field of the target, and gives the four rows and the back image a
 * DebouncingOnClickListener that forwards taps to target.onClick. unbind sets the same six fields
 * back to null.
 */
package com.zenlanor.uping.main.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class AboutActivity$$ViewBinder<T extends com.zenlanor.uping.main.more.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout. The description string only
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.item_share, "field 'item_share' and method 'onClick'");
    target.item_share = finder.castView(view, R.id.item_share, "field 'item_share'");
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one is
    // handled, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_comment, "field 'item_comment' and method 'onClick'");
    target.item_comment = finder.castView(view, R.id.item_comment, "field 'item_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_update, "field 'item_update' and method 'onClick'");
    target.item_update = finder.castView(view, R.id.item_update, "field 'item_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_aboutus, "field 'item_aboutus' and method 'onClick'");
    target.item_aboutus = finder.castView(view, R.id.item_aboutus, "field 'item_aboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * These must be the same fields that bind assigns; a field added in bind but not cleared here
   * keeps its view after unbind.
   */
  @Override public void unbind(T target) {
    target.item_share = null;
    target.item_comment = null;
    target.item_update = null;
    target.item_aboutus = null;
    target.iv_back = null;
    target.tv_title = null;
  }
}
