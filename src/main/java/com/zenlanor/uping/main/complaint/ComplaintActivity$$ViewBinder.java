/*
 * Binds the three top-bar views of the complaint layout into a ComplaintActivity's fields and
 * clears them again. bind looks up each id in the source through the Finder as a required view,
 * then casts it to the field's type; unbind nulls the same three fields.
 */
package com.zenlanor.uping.main.complaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_complaint_top, "field 'rl_complaint_top'");
    target.rl_complaint_top = finder.castView(view, R.id.rl_complaint_top, "field 'rl_complaint_top'");
    view = finder.findRequiredView(source, R.id.iv_complaint_back, "field 'iv_complaint_back'");
    target.iv_complaint_back = finder.castView(view, R.id.iv_complaint_back, "field 'iv_complaint_back'");
    view = finder.findRequiredView(source, R.id.tv_complaint_title, "field 'tv_complaint_title'");
    target.tv_complaint_title = finder.castView(view, R.id.tv_complaint_title, "field 'tv_complaint_title'");
  }

  /**
   * Nulling the fields lets the target drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rl_complaint_top = null;
    target.iv_complaint_back = null;
    target.tv_complaint_title = null;
  }
}
