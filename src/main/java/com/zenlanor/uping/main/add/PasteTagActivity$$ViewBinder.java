/*
 * Connects the eight view fields of PasteTagActivity to the views with the matching ids in its
 * layout, and clears them again. bind looks up each id through the Finder as a required view and
 * casts it to the field's type. unbind sets the same eight fields back to null, so both lists must
 * be changed together when a field is added or removed.
 */
package com.zenlanor.uping.main.add;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.R;

public class PasteTagActivity$$ViewBinder<T extends PasteTagActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a find-then-cast pair, and the quoted text names the field when the Finder
   * cannot find or cast a required view. The id et_tag feeds the field etTag, not a field named
   * et_tag.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = (View) finder.findRequiredView(source, R.id.hsv_tag, "field 'hsv_tag'");
    target.hsv_tag = (HorizontalScrollView) finder.castView(view, R.id.hsv_tag, "field 'hsv_tag'");
    view = (View) finder.findRequiredView(source, R.id.ll_tag_selected, "field 'll_tag_selected'");
    target.ll_tag_selected = (LinearLayout) finder.castView(view, R.id.ll_tag_selected, "field 'll_tag_selected'");
    view = (View) finder.findRequiredView(source, R.id.et_tag, "field 'etTag'");
    target.etTag = (EditText) finder.castView(view, R.id.et_tag, "field 'etTag'");
    view = (View) finder.findRequiredView(source, R.id.et_names, "field 'et_names'");
    target.et_names = (EditText) finder.castView(view, R.id.et_names, "field 'et_names'");
    view = (View) finder.findRequiredView(source, R.id.fl_tags, "field 'fl_tags'");
    target.fl_tags = (FlowLayout) finder.castView(view, R.id.fl_tags, "field 'fl_tags'");
  }

  /**
   * Drops every view reference bound above, so the activity stops holding its views after
   * unbinding. A field left out here would keep its view referenced.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.tv_submit = null;
    target.hsv_tag = null;
    target.ll_tag_selected = null;
    target.etTag = null;
    target.et_names = null;
    target.fl_tags = null;
  }
}
