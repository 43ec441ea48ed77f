/*
 * Binds the views of an about screen into fields of the target activity and wires their clicks.
 * inject looks up each required view by id in the source and casts it into the matching field. For
 * five of those views it also attaches a debouncing listener that passes the clicked view to the
 * target's single onClick, so that method must tell the items apart by view. reset nulls all six
 * fields that inject assigned.
 */
package com.zenlanor.uping.main.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class AboutActivity$$ViewInjector<T extends com.zenlanor.uping.main.more.AboutActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is absent from source, and castView throws on a type
   * mismatch; both use the description string in the error. So a layout missing any of these ids
   * makes inject fail rather than leave a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused, so each setOnClickListener attaches to the view found just
    // before it; a lookup and its listener must stay together.
    view = finder.findRequiredView(source, R.id.item_share, "field 'item_share' and method 'onClick'");
    target.item_share = finder.castView(view, R.id.item_share, "field 'item_share'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on share does not
    // call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_comment, "field 'item_comment' and method 'onClick'");
    target.item_comment = finder.castView(view, R.id.item_comment, "field 'item_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_update, "field 'item_update' and method 'onClick'");
    target.item_update = finder.castView(view, R.id.item_update, "field 'item_update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_aboutus, "field 'item_aboutus' and method 'onClick'");
    target.item_aboutus = finder.castView(view, R.id.item_aboutus, "field 'item_aboutus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title is bound as a field only, and no click listener is attached to it.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Clears every field set by inject so the activity no longer holds the views; the listeners stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.item_share = null;
    target.item_comment = null;
    target.item_update = null;
    target.item_aboutus = null;
    target.iv_back = null;
    target.tv_title = null;
  }
}
