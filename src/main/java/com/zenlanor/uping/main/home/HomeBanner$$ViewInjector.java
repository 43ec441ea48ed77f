/*
 * Binds three views from the source (the auto-scrolling pager, the circle indicator and the
 * ivHotaskNone image) into the target's fields in inject, and clears those fields again in reset.
 */
package com.zenlanor.uping.main.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.AutoScrollViewPager;
import com.zenlanor.uping.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeBanner$$ViewInjector<T extends HomeBanner> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using the field description in its message;
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.iv_hotask_none, "field 'ivHotaskNone'");
    target.ivHotaskNone = finder.castView(view, R.id.iv_hotask_none, "field 'ivHotaskNone'");
  }

  /**
   * Nulls every bound field so the target holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.ivHotaskNone = null;
  }
}
