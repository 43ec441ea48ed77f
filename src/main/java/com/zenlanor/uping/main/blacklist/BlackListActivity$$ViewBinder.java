/*
 * Connects BlackListActivity's annotated fields and back-button handler to views in its layout.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target, then wires iv_back to onBackClick; unbind sets the four fields back to null.
 */
package com.zenlanor.uping.main.blacklist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is absent from source, and the quoted text names
   * the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ivClearText, "field 'ivClearText'");
    target.ivClearText = finder.castView(view, R.id.ivClearText, "field 'ivClearText'");
    view = finder.findRequiredView(source, R.id.lv_blacklist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_blacklist, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    // The debouncing listener ignores a click that arrives right after another, so rapid repeated
    // taps do not each call onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etSearch = null;
    target.ivClearText = null;
    target.mListView = null;
  }
}
