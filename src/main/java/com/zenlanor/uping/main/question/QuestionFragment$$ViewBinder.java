/*
 * Binds QuestionFragment's question input, tip text and suggestion list from the inflated view
 * into the fragment's fields. findRequiredView throws when an id is absent from the layout. unbind
 * nulls the same three fields.
 */
package com.zenlanor.uping.main.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
    view = finder.findRequiredView(source, R.id.tv_select_tip, "field 'select_tip'");
    target.select_tip = finder.castView(view, R.id.tv_select_tip, "field 'select_tip'");
    view = finder.findRequiredView(source, R.id.lv_question_select, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_question_select, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.etQuestion = null;
    target.select_tip = null;
    target.mListView = null;
  }
}
