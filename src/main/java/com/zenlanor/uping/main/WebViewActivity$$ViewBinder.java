/*
 * Generated ButterKnife binder for WebViewActivity: bind looks up each required view in the source
 * by id, casts it into the matching activity field, and hooks the back button's clicks to the
 * activity's onClick. unbind nulls the same five fields so the activity no longer holds on to its
 * views.
 */
package com.zenlanor.uping.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.loadingView, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops a second click that arrives before the first one's handling
    // finishes, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.errorTextView, "field 'errorTextView'");
    target.errorTextView = finder.castView(view, R.id.errorTextView, "field 'errorTextView'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.iv_back = null;
    target.tv_title = null;
    target.errorView = null;
    target.errorTextView = null;
  }
}
