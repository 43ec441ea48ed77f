/*
 * Looks up the share menu container, the name field and the tip label in the source view by
 * resource id, casts them and assigns them to the activity's fields; a missing view makes
 * findRequiredView fail.
 */
package com.zenlanor.uping.share;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class ShareAppActivity$$ViewBinder<T extends com.zenlanor.uping.share.ShareAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_share_plat_menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.ll_share_plat_menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.et_share_show_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_share_show_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_share_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_share_tip, "field 'tvTip'");
  }

  /**
   * Clears the three references, so the fields must be bound again before any further use.
   */
  @Override public void unbind(T target) {
    target.menu = null;
    target.etName = null;
    target.tvTip = null;
  }
}
