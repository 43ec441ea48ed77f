/*
 * Looks up five views of a MeSpaceFragment layout by id and assigns each one to the fragment's
 * field of the same role, cast to that field's type. unbind sets the same five fields back to
 * null, so the fragment stops holding the views once its layout is torn down.
 */
package com.zenlanor.uping.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class MeSpaceFragment$$ViewBinder<T extends com.zenlanor.uping.main.me.MeSpaceFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception that names the quoted field when the id is
        // missing from source, so a layout lacking any of these ids stops bind at that view.
        view = finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
        target.top_bar = finder.castView(view, R.id.top_bar, "field 'top_bar'");
        view = finder.findRequiredView(source, R.id.iv_functionbar_ask, "field 'iv_functionbar_ask'");
        target.iv_functionbar_ask = finder.castView(view, R.id.iv_functionbar_ask, "field 'iv_functionbar_ask'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
        target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
        // The contentView id is bound to the field ultimateRecyclerView, so the description names
        // the field and not the id.
        view = finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
        target.ultimateRecyclerView = finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.top_bar = null;
        target.iv_functionbar_ask = null;
        target.iv_back = null;
        target.iv_share = null;
        target.ultimateRecyclerView = null;
    }
}
