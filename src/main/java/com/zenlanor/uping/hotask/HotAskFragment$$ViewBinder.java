/*
 * Sets HotAskFragment's eight view fields from the views with matching ids in its layout and
 * clears them on unbind; unlike the activity's binder, it wires no click handlers.
 */
package com.zenlanor.uping.hotask;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

// Generated code from Butter Knife. Do not modify!
public class HotAskFragment$$ViewBinder<T extends com.zenlanor.uping.hotask.HotAskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing one of these ids fails during binding
    // with a message that names the field, instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.tv_answermsg, "field 'tvAnswermsg'");
    target.tvAnswermsg = finder.castView(view, R.id.tv_answermsg, "field 'tvAnswermsg'");
    view = finder.findRequiredView(source, R.id.ll_tag_selected, "field 'llTagSelected'");
    target.llTagSelected = finder.castView(view, R.id.ll_tag_selected, "field 'llTagSelected'");
    view = finder.findRequiredView(source, R.id.hsv_names, "field 'hsvNames'");
    target.hsvNames = finder.castView(view, R.id.hsv_names, "field 'hsvNames'");
    view = finder.findRequiredView(source, R.id.tv_names, "field 'tvNames'");
    target.tvNames = finder.castView(view, R.id.tv_names, "field 'tvNames'");
    view = finder.findRequiredView(source, R.id.fl_friends, "field 'flFriend'");
    target.flFriend = finder.castView(view, R.id.fl_friends, "field 'flFriend'");
    view = finder.findRequiredView(source, R.id.iv_ask, "field 'ivAsk'");
    target.ivAsk = finder.castView(view, R.id.iv_ask, "field 'ivAsk'");
    view = finder.findRequiredView(source, R.id.tv_flow, "field 'tv_flow'");
    target.tv_flow = finder.castView(view, R.id.tv_flow, "field 'tv_flow'");
    view = finder.findRequiredView(source, R.id.et_answer, "field 'etAnswer'");
    target.etAnswer = finder.castView(view, R.id.et_answer, "field 'etAnswer'");
  }

  /**
   * Nulls every bound field after the view is destroyed, so code that reads these fields after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tvAnswermsg = null;
    target.llTagSelected = null;
    target.hsvNames = null;
    target.tvNames = null;
    target.flFriend = null;
    target.ivAsk = null;
    target.tv_flow = null;
    target.etAnswer = null;
  }
}
