/*
 * Binds the six views of the friend-selection layout to the fragment's fields and clears them
 * again. bind looks each view up by id through the finder, which fails on any missing required
 * view, and then casts it to the field's type. unbind sets the same fields back to null so the
 * fragment no longer holds the old views.
 */
package com.zenlanor.uping.main.question;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.R;

public class QuestionFriendsSelectFragment$$ViewBinder<T extends QuestionFriendsSelectFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root being searched, and each description string only names the field in the
   * finder's error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_tag_selected, "field 'llTagSelected'");
    target.llTagSelected = finder.castView(view, R.id.ll_tag_selected, "field 'llTagSelected'");
    view = finder.findRequiredView(source, R.id.hsv_names, "field 'hsvNames'");
    target.hsvNames = finder.castView(view, R.id.hsv_names, "field 'hsvNames'");
    view = finder.findRequiredView(source, R.id.et_names, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_names, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_question_select, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_question_select, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_flow, "field 'et_flow'");
    target.et_flow = finder.castView(view, R.id.et_flow, "field 'et_flow'");
    view = finder.findRequiredView(source, R.id.fl_friends, "field 'flFriend'");
    target.flFriend = finder.castView(view, R.id.fl_friends, "field 'flFriend'");
  }

  @Override public void unbind(T target) {
    target.llTagSelected = null;
    target.hsvNames = null;
    target.etSearch = null;
    target.mListView = null;
    target.et_flow = null;
    target.flFriend = null;
  }
}
