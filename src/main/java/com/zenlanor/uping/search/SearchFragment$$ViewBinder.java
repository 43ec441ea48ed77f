/*
 * Binds the five views SearchFragment uses from the inflated source: the selected-chip row, its
 * horizontal scroller, the search box, the friend flow layout and the result list. Any missing id
 * fails the bind. unbind nulls all five references.
 */
package com.zenlanor.uping.search;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup only describes the field or method in the error raised when
   * the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_tag_selected, "field 'llContactagSelected'");
    target.llContactagSelected = finder.castView(view, R.id.ll_tag_selected, "field 'llContactagSelected'");
    view = finder.findRequiredView(source, R.id.hsv_names, "field 'hsvNames'");
    target.hsvNames = finder.castView(view, R.id.hsv_names, "field 'hsvNames'");
    view = finder.findRequiredView(source, R.id.et_names, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_names, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.fl_friends, "field 'flFriend'");
    target.flFriend = finder.castView(view, R.id.fl_friends, "field 'flFriend'");
    view = finder.findRequiredView(source, R.id.lv_search_contact, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_search_contact, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.llContactagSelected = null;
    target.hsvNames = null;
    target.etSearch = null;
    target.flFriend = null;
    target.mListView = null;
  }
}
