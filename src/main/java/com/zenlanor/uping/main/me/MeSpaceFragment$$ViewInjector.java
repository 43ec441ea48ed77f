/*
 * Binds three views found in a layout source to a MeSpaceFragment's fields through ButterKnife's
 * Finder, and reset nulls them again.
 */
package com.zenlanor.uping.main.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class MeSpaceFragment$$ViewInjector<T extends MeSpaceFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing; the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
        target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
        // This field is bound to the id contentView, so its name does not match its id.
        view = finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
        target.ultimateRecyclerView = (CustomUltimateRecyclerview) finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
    }

    @Override
    public void reset(final T target) {
        // Nulling drops the fragment's references to the views.
        target.iv_back = null;
        target.iv_share = null;
        target.ultimateRecyclerView = null;
    }
}
