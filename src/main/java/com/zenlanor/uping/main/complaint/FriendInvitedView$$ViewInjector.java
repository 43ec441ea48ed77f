/*
 * Binds five views from the source to FriendInvitedView fields by id: one RelativeLayout, three
 * TextViews and one ImageView. The target must not read those fields until inject has run. reset
 * sets all five back to null. Each binding first finds the view with findRequiredView, then casts
 * it with castView, giving both calls the same id and field label.
 */
package com.zenlanor.uping.main.complaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FriendInvitedView$$ViewInjector<T extends com.zenlanor.uping.main.complaint.FriendInvitedView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these five ids fails here rather than
    // leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.rl_invited, "field 'rl_invited'");
    target.rl_invited = (RelativeLayout) finder.castView(view, R.id.rl_invited, "field 'rl_invited'");
    view = (View) finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = (TextView) finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
    view = (View) finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = (TextView) finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
  }

  @Override public void reset(T target) {
    // These fields are nulled in the same order they are bound in inject.
    target.rl_invited = null;
    target.tv_remind = null;
    target.tv_agree = null;
    target.tv_name = null;
    target.iv_head = null;
  }
}
