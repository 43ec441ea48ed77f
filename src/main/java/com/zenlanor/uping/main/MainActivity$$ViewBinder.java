/*
 * Binds and releases four views of a MainActivity for ButterKnife. bind looks each view up by ID
 * as a required view in the source and stores it in the matching target field. Three of the four
 * are cast to their declared types first, while bottomBar stays a plain View. unbind sets all four
 * fields back to null, so the activity no longer holds the views.
 */
package com.zenlanor.uping.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.zenlanor.uping.main.add.AddMenuLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup and cast passes a description naming the target field, which ButterKnife uses in
   * its error when a view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = view;
    view = finder.findRequiredView(source, R.id.main_group, "field 'mainGroup'");
    target.mainGroup = (RadioGroup) finder.castView(view, R.id.main_group, "field 'mainGroup'");
    view = finder.findRequiredView(source, R.id.add, "field 'addView'");
    target.addView = (ImageView) finder.castView(view, R.id.add, "field 'addView'");
    view = finder.findRequiredView(source, R.id.add_menu, "field 'addMenuLayout'");
    target.addMenuLayout = (AddMenuLayout) finder.castView(view, R.id.add_menu, "field 'addMenuLayout'");
  }

  @Override public void unbind(T target) {
    target.bottomBar = null;
    target.mainGroup = null;
    target.addView = null;
    target.addMenuLayout = null;
  }
}
