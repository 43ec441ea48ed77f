/*
 * Connects FriendInvitedView's five annotated fields to child views of the given source. bind
 * looks up each id as a required view and casts it to the field's type, and unbind sets the same
 * five fields back to null.
 */
package com.zenlanor.uping.main.complaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FriendInvitedView$$ViewBinder<T extends FriendInvitedView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast is given the field name, so a missing or mistyped id is reported
    // against that field; the single view variable is reused for every pair.
    view = finder.findRequiredView(source, R.id.rl_invited, "field 'rl_invited'");
    target.rl_invited = finder.castView(view, R.id.rl_invited, "field 'rl_invited'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.rl_invited = null;
    target.tv_remind = null;
    target.tv_agree = null;
    target.tv_name = null;
    target.iv_head = null;
  }
}
