/*
 * Binds HomeFragment's list, reminder button, conversations button and top bar by id through
 * ButterKnife, casting each view to its field type. The top bar is kept as a plain View, so it
 * needs no cast. unbind clears all four fields so the fragment no longer holds those views after
 * they are torn down.
 */
package com.zenlanor.uping.main.home;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = (CustomUltimateRecyclerview) finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.iv_remid, "field 'ivRemid'");
    target.ivRemid = (ImageButton) finder.castView(view, R.id.iv_remid, "field 'ivRemid'");
    view = (View) finder.findRequiredView(source, R.id.iv_conversations, "field 'ivConversations'");
    target.ivConversations = (ImageButton) finder.castView(view, R.id.iv_conversations, "field 'ivConversations'");
    view = (View) finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = view;
  }

  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.ivRemid = null;
    target.ivConversations = null;
    target.topBar = null;
  }
}
