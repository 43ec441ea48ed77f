/*
 * Binds the five views that SelectFriendsFragment uses to that fragment's fields, and clears them
 * again. bind looks up each required id in source and casts the view into its target field. If an
 * id is missing, the lookup fails with the quoted field name. unbind nulls every field so the
 * fragment drops its view references.
 */
package com.zenlanor.uping.hotask;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class SelectFriendsFragment$$ViewBinder<T extends com.zenlanor.uping.hotask.SelectFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_tag_selected, "field 'llTagSelected'");
    target.llTagSelected = finder.castView(view, R.id.ll_tag_selected, "field 'llTagSelected'");
    view = finder.findRequiredView(source, R.id.hsv_names, "field 'hsvNames'");
    target.hsvNames = finder.castView(view, R.id.hsv_names, "field 'hsvNames'");
    // The et_names view is bound to the etSearch field, as the description string records.
    view = finder.findRequiredView(source, R.id.et_names, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_names, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_hotask_select_friends, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_hotask_select_friends, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_flow, "field 'et_flow'");
    target.et_flow = finder.castView(view, R.id.et_flow, "field 'et_flow'");
  }

  /**
   * After this the fields are null, which is why the fragment's delayed scroll checks hsvNames for
   * null.
   */
  @Override public void unbind(T target) {
    target.llTagSelected = null;
    target.hsvNames = null;
    target.etSearch = null;
    target.mListView = null;
    target.et_flow = null;
  }
}
