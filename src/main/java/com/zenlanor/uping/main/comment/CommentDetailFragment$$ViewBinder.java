/*
 * Binds the four views of the comment detail layout into fields of a CommentDetailFragment and
 * clears them again. bind looks up each id as a required view and casts it to the field's declared
 * type. unbind nulls the same four fields so the fragment keeps no views after teardown.
 */
package com.zenlanor.uping.main.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class CommentDetailFragment$$ViewBinder<T extends com.zenlanor.uping.main.comment.CommentDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_expression, "field 'iv_expression'");
    target.iv_expression = finder.castView(view, R.id.iv_expression, "field 'iv_expression'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * This must clear exactly the fields that bind sets; add a line here whenever bind gains one.
   */
  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.iv_expression = null;
    target.et_comment = null;
    target.btn_submit = null;
  }
}
