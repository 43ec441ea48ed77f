/*
 * Binds five views of the feedback screen to fields of the target. inject looks each one up by
 * resource id in the source and casts it to the field's type, and reset sets the same five fields
 * back to null. The quoted text names the field in the error raised when a view is missing or has
 * the wrong type.
 */
package com.zenlanor.uping.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.mail_edit, "field 'mail_edit'");
    target.mail_edit = finder.castView(view, R.id.mail_edit, "field 'mail_edit'");
  }

  /**
   * Clears exactly the fields that inject assigned, so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.tv_submit = null;
    target.et_content = null;
    target.mail_edit = null;
  }
}
