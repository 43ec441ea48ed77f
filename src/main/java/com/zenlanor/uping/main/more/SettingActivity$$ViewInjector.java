/*
 * Binds the settings screen's views into fields of the target activity and wires their clicks.
 * inject finds each id in the source and casts the view into its field. It adds a debouncing
 * listener to the blacklist, change-password, back and log-off views, and each listener passes the
 * clicked view to the target's shared onClick, which must branch on it. The two message switch
 * items and the title are bound as fields only. reset nulls all seven fields set by inject.
 */
package com.zenlanor.uping.main.more;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class SettingActivity$$ViewInjector<T extends com.zenlanor.uping.main.more.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: a missing id or a wrong view type raises an error that quotes the
   * description string, so the layout must contain all seven ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These two switches get no listener here; the bound fields are all that inject provides for
    // them.
    view = finder.findRequiredView(source, R.id.item_person_msg_switch, "field 'item_person_msg_switch'");
    target.item_person_msg_switch = finder.castView(view, R.id.item_person_msg_switch, "field 'item_person_msg_switch'");
    view = finder.findRequiredView(source, R.id.item_system_msg_switch, "field 'item_system_msg_switch'");
    target.item_system_msg_switch = finder.castView(view, R.id.item_system_msg_switch, "field 'item_system_msg_switch'");
    // The description names both a field and a method because this view is bound and also gets a
    // click listener; the shared view variable ties that listener to it.
    view = finder.findRequiredView(source, R.id.item_setting_blacklist, "field 'item_setting_blacklist' and method 'onClick'");
    target.item_setting_blacklist = finder.castView(view, R.id.item_setting_blacklist, "field 'item_setting_blacklist'");
    // Debouncing keeps quick repeated taps from firing onClick more than once for this item.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_setting_changepassword, "field 'item_setting_changepassword' and method 'onClick'");
    target.item_setting_changepassword = finder.castView(view, R.id.item_setting_changepassword, "field 'item_setting_changepassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // Log-off is bound last, and inject stops at the first missing view, so a layout lacking any
    // earlier id leaves this button without its listener.
    view = finder.findRequiredView(source, R.id.btn_logoff, "field 'btn_logoff' and method 'onClick'");
    target.btn_logoff = finder.castView(view, R.id.btn_logoff, "field 'btn_logoff'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field assigned by inject, releasing the activity's references; the listeners
   * attached to the views are not removed.
   */
  @Override public void reset(T target) {
    target.item_person_msg_switch = null;
    target.item_system_msg_switch = null;
    target.item_setting_blacklist = null;
    target.item_setting_changepassword = null;
    target.iv_back = null;
    target.tv_title = null;
    target.btn_logoff = null;
  }
}
