/*
 * Copies the five views that WriteCommentFragment binds out of an inflated layout into its fields,
 * and clears them again. bind looks up each id in source with findRequiredView, which throws and
 * names the quoted field if the id is absent. castView then gives the view the field's type.
 * unbind sets the same five fields to null, so the fragment holds no references to views it no
 * longer shows.
 */
package com.zenlanor.uping.main.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class WriteCommentFragment$$ViewBinder<T extends WriteCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    view = finder.findRequiredView(source, R.id.iv_expression, "field 'iv_expression'");
    target.iv_expression = finder.castView(view, R.id.iv_expression, "field 'iv_expression'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rl_other'");
    target.rl_other = finder.castView(view, R.id.rl_other, "field 'rl_other'");
    view = finder.findRequiredView(source, R.id.ll_contain, "field 'll_contain'");
    target.ll_contain = finder.castView(view, R.id.ll_contain, "field 'll_contain'");
  }

  @Override public void unbind(T target) {
    target.et_comment = null;
    target.iv_expression = null;
    target.btn_submit = null;
    target.rl_other = null;
    target.ll_contain = null;
  }
}
