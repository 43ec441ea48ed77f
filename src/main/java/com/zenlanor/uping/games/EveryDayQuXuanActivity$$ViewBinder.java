/*
 * Finds the choice screen's seven views by id, stores them on the activity's fields and hooks the
 * close icon and the next button to activity methods; unbind clears the fields. Each lookup uses
 * findRequiredView, so a layout lacking any of these ids fails at bind time.
 */
package com.zenlanor.uping.games;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class EveryDayQuXuanActivity$$ViewBinder<T extends com.zenlanor.uping.games.EveryDayQuXuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeEveryDayQuXuan'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The close icon calls closeEveryDayQuXuan through a DebouncingOnClickListener, which ignores
    // a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.closeEveryDayQuXuan();
      }
    });
    // The tvError field comes from the vs_error id, so the layout must put a TextView under that
    // id or castView fails.
    view = finder.findRequiredView(source, R.id.vs_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.vs_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'executeMatchFunction'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The next button is wired the same way to executeMatchFunction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.executeMatchFunction();
      }
    });
    view = finder.findRequiredView(source, R.id.vvp_gameview, "field 'vvpGameView'");
    target.vvpGameView = finder.castView(view, R.id.vvp_gameview, "field 'vvpGameView'");
    view = finder.findRequiredView(source, R.id.iv_remid, "field 'iv_remid'");
    target.iv_remid = finder.castView(view, R.id.iv_remid, "field 'iv_remid'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvRate = null;
    target.ivClose = null;
    target.tvError = null;
    target.btnNext = null;
    target.vvpGameView = null;
    target.iv_remid = null;
  }
}
