/*
 * Fills a hot-ask row holder's three views by id. rl_root is kept as a plain View, so it needs no
 * cast, and unbind clears all three fields.
 */
package com.zenlanor.uping.main.hotasklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class HotAskListAdapter$HotAskViewHolder$$ViewBinder<T extends HotAskListAdapter.HotAskViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    // The root is stored so the adapter can tag it and attach the row click listener.
    target.rl_root = view;
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
    target.iv_pic = null;
    target.rl_root = null;
  }
}
