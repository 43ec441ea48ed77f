/*
 * Looks up the avatar image, avatar text, name, phone number and remove button in a blacklist row
 * and stores them on the view holder, then nulls them again on reset. Each lookup uses
 * findRequiredView, so a missing id fails instead of leaving a field null.
 */
package com.zenlanor.uping.main.blacklist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class BlackListSortAdapter$ViewHolder$$ViewInjector<T extends BlackListSortAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Call this before reading the holder's fields. Each id is found in source, and castView turns
     * the View into the field's declared type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar'");
        target.tvAvatar = finder.castView(view, R.id.tv_avatar, "field 'tvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        view = finder.findRequiredView(source, R.id.btn_remove, "field 'btnRemove'");
        target.btnRemove = finder.castView(view, R.id.btn_remove, "field 'btnRemove'");
    }

    /**
     * Clears the five references that inject set. They stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.ivAvatar = null;
        target.tvAvatar = null;
        target.tvName = null;
        target.tvPhoneNumber = null;
        target.btnRemove = null;
    }
}
