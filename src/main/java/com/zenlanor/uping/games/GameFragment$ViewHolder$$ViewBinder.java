/*
 * Binds the views of one game question page to the eleven view fields of the fragment's view
 * holder, and later clears them. bind finds each view by resource id under the given source
 * through the finder. It then casts the view to the type of the field it is stored in. The quoted
 * field name is used in the finder's error message when a view is missing or has the wrong type.
 * unbind sets the same fields back to null so the holder no longer refers to the views.
 */
package com.zenlanor.uping.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class GameFragment$ViewHolder$$ViewBinder<T extends GameFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * All lookups are required ones, so a layout that lacks any of these ids fails here, inside the
   * holder's constructor, before any text or listener is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines uses the id twice, once to find the view and once for the cast message,
    // so both places must change together.
    view = finder.findRequiredView(source, R.id.btn_broblem, "field 'btnProblem'");
    target.btnProblem = finder.castView(view, R.id.btn_broblem, "field 'btnProblem'");
    view = finder.findRequiredView(source, R.id.fl_game_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.fl_game_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.iv_game_img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.iv_game_img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.tv_game_text_left, "field 'textLeft'");
    target.textLeft = finder.castView(view, R.id.tv_game_text_left, "field 'textLeft'");
    view = finder.findRequiredView(source, R.id.percent_Left, "field 'percentViewLeft'");
    target.percentViewLeft = finder.castView(view, R.id.percent_Left, "field 'percentViewLeft'");
    view = finder.findRequiredView(source, R.id.iv_game_select_left, "field 'selectLeft'");
    target.selectLeft = finder.castView(view, R.id.iv_game_select_left, "field 'selectLeft'");
    view = finder.findRequiredView(source, R.id.fl_game_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.fl_game_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.iv_game_img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.iv_game_img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tv_game_text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.tv_game_text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.percent_right, "field 'percentViewRight'");
    target.percentViewRight = finder.castView(view, R.id.percent_right, "field 'percentViewRight'");
    view = finder.findRequiredView(source, R.id.iv_game_select_right, "field 'selectRight'");
    target.selectRight = finder.castView(view, R.id.iv_game_select_right, "field 'selectRight'");
  }

  /**
   * Each field assigned in bind is cleared here, so a field added to bind needs a matching line in
   * this method.
   */
  @Override public void unbind(T target) {
    target.btnProblem = null;
    target.layoutLeft = null;
    target.imgLeft = null;
    target.textLeft = null;
    target.percentViewLeft = null;
    target.selectLeft = null;
    target.layoutRight = null;
    target.imgRight = null;
    target.textRight = null;
    target.percentViewRight = null;
    target.selectRight = null;
  }
}
