/*
 * Binds the eight views of AddTagFragment. For each one, it finds the view by id in source, casts
 * it to the field's type and stores it on the target. unbind sets the same eight fields back to
 * null.
 */
package com.zenlanor.uping.main.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.R;

public class AddTagFragment$$ViewBinder<T extends com.zenlanor.uping.main.friend.AddTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, with the quoted field
    // description in the message. Binding then stops at that field.
    view = finder.findRequiredView(source, R.id.et_tag, "field 'et_tag'");
    target.et_tag = finder.castView(view, R.id.et_tag, "field 'et_tag'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.fl_tags, "field 'fl_tags'");
    target.fl_tags = finder.castView(view, R.id.fl_tags, "field 'fl_tags'");
    view = finder.findRequiredView(source, R.id.ll_tag_selected, "field 'll_tag_selected'");
    target.ll_tag_selected = finder.castView(view, R.id.ll_tag_selected, "field 'll_tag_selected'");
    view = finder.findRequiredView(source, R.id.hsv_tag, "field 'hsv_tag'");
    target.hsv_tag = finder.castView(view, R.id.hsv_tag, "field 'hsv_tag'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rl_other'");
    target.rl_other = finder.castView(view, R.id.rl_other, "field 'rl_other'");
    view = finder.findRequiredView(source, R.id.ll_contain, "field 'll_contain'");
    target.ll_contain = finder.castView(view, R.id.ll_contain, "field 'll_contain'");
  }

  /**
   * After this the target holds no references to the views bound above, so they must be bound
   * again before the fragment uses them.
   */
  @Override public void unbind(T target) {
    target.et_tag = null;
    target.btn_submit = null;
    target.fl_tags = null;
    target.ll_tag_selected = null;
    target.hsv_tag = null;
    target.loadingView = null;
    target.rl_other = null;
    target.ll_contain = null;
  }
}
