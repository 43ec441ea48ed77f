/*
 * Binds the four views that FriendSpaceActivity needs from its inflated layout into the activity's
 * fields, and clears them again on unbind.
 */
package com.zenlanor.uping.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FriendSpaceActivity$$ViewBinder<T extends FriendSpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception, whose message includes the quoted field
    // description, if the id is absent from source. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.rl_space_top, "field 'rl_space_top'");
    target.rl_space_top = finder.castView(view, R.id.rl_space_top, "field 'rl_space_top'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    // Nulling the same four fields that bind set drops the references to the activity's views.
    target.rl_space_top = null;
    target.iv_back = null;
    target.iv_more = null;
    target.tv_title = null;
  }
}
