/*
 * Finds the five feedback-screen views by resource id, casts each to its field's type and stores
 * it on the activity, then clears those fields on unbind. findRequiredView fails at bind time when
 * the source has no view with the requested id.
 */
package com.zenlanor.uping.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FeedBackActivity$$ViewBinder<T extends com.zenlanor.uping.feedback.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field, so a failed lookup reports which binding was missing.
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
   * Nulls each bound field so the activity stops holding its views after unbind.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.tv_submit = null;
    target.et_content = null;
    target.mail_edit = null;
  }
}
