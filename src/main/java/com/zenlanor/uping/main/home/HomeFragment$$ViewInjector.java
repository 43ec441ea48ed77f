/*
 * Binds the home screen's recycler view, the ivRemid button and the top bar from the source onto
 * the target in inject, and clears those fields in reset.
 */
package com.zenlanor.uping.main.home;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_remid, "field 'ivRemid'");
    target.ivRemid = finder.castView(view, R.id.iv_remid, "field 'ivRemid'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    // No castView here: topBar takes the plain View as found, so its field needs no narrower type.
    target.topBar = view;
  }

  /**
   * Clears all three fields so the target keeps no views after reset.
   */
  @Override public void reset(T target) {
    target.ultimateRecyclerView = null;
    target.ivRemid = null;
    target.topBar = null;
  }
}
