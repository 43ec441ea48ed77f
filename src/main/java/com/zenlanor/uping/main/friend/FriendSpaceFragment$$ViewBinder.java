/*
 * Copies the views for two layout ids into FriendSpaceFragment's fields, casting each to its field
 * type, and nulls them again on unbind. findRequiredView reports the quoted field name when an id
 * is missing from the source.
 */
package com.zenlanor.uping.main.friend;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class FriendSpaceFragment$$ViewBinder<T extends FriendSpaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_functionbar, "field 'functionbar'");
    target.functionbar = finder.castView(view, R.id.ll_functionbar, "field 'functionbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields keeps the fragment from holding views after its layout is gone.
    target.ultimateRecyclerView = null;
    target.functionbar = null;
  }
}
