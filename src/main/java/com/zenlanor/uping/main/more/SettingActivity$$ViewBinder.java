/*
 * Connects SettingActivity's fields to its layout views. bind looks up each id in source, casts
 * the view into the matching field and, for the four clickable entries, attaches a listener that
 * forwards to the activity's onClick. unbind clears the same eight fields. bind must run after the
 * layout holding these ids is in place, because findRequiredView throws when an id is missing.
 */
package com.zenlanor.uping.main.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The local view is reused for every lookup, so each listener is set right after its own view
     * is cast and before the next lookup replaces it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_person_msg_switch, "field 'item_person_msg_switch'");
        target.item_person_msg_switch = finder.castView(view, R.id.item_person_msg_switch, "field 'item_person_msg_switch'");
        view = finder.findRequiredView(source, R.id.item_system_msg_switch, "field 'item_system_msg_switch'");
        target.item_system_msg_switch = finder.castView(view, R.id.item_system_msg_switch, "field 'item_system_msg_switch'");
        view = finder.findRequiredView(source, R.id.item_quxuan_everyday_switch, "field 'item_quxuan_everyday_switch'");
        target.item_quxuan_everyday_switch = finder.castView(view, R.id.item_quxuan_everyday_switch, "field 'item_quxuan_everyday_switch'");
        view = finder.findRequiredView(source, R.id.item_setting_blacklist, "field 'item_setting_blacklist' and method 'onClick'");
        target.item_setting_blacklist = finder.castView(view, R.id.item_setting_blacklist, "field 'item_setting_blacklist'");
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a double tap cannot, for example, open the blacklist twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_setting_changepassword, "field 'item_setting_changepassword' and method 'onClick'");
        target.item_setting_changepassword = finder.castView(view, R.id.item_setting_changepassword, "field 'item_setting_changepassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is only stored in a field and gets no listener, matching its absence from the
        // activity's @OnClick list.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.btn_logoff, "field 'btn_logoff' and method 'onClick'");
        target.btn_logoff = finder.castView(view, R.id.btn_logoff, "field 'btn_logoff'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.item_person_msg_switch = null;
        target.item_system_msg_switch = null;
        target.item_quxuan_everyday_switch = null;
        target.item_setting_blacklist = null;
        target.item_setting_changepassword = null;
        target.iv_back = null;
        target.tv_title = null;
        target.btn_logoff = null;
    }
}
