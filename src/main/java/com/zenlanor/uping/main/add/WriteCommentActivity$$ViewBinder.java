/*
 * Binds WriteCommentActivity's four view fields to the ids iv_back, tv_title, tv_submit and
 * et_content, finding each as a required view and casting it to the field's type. unbind nulls the
 * same four fields, so both methods must list the same set.
 */
package com.zenlanor.uping.main.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class WriteCommentActivity$$ViewBinder<T extends WriteCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
  }

  /**
   * Releases the view references so they are not kept after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.tv_submit = null;
    target.et_content = null;
  }
}
