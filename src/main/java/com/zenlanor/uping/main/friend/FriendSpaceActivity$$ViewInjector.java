/*
 * Binds four views of a FriendSpaceActivity to its fields through ButterKnife and clears them
 * again. inject looks up each view by resource id in the given source and casts it to the field's
 * declared type; reset nulls the same four fields.
 */
package com.zenlanor.uping.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FriendSpaceActivity$$ViewInjector<T extends com.zenlanor.uping.main.friend.FriendSpaceActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name identifies the
    // missing or mistyped view in that error.
    view = finder.findRequiredView(source, R.id.rl_space_top, "field 'rl_space_top'");
    target.rl_space_top = (RelativeLayout) finder.castView(view, R.id.rl_space_top, "field 'rl_space_top'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Clears exactly the fields inject set, dropping the target's references to the views.
   */
  @Override public void reset(T target) {
    target.rl_space_top = null;
    target.iv_back = null;
    target.iv_more = null;
    target.tv_title = null;
  }
}
