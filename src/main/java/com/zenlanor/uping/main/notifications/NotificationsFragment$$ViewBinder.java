/*
 * Wires the fragment's recycler view and empty-list placeholder from an inflated layout into its
 * fields, and clears both again on unbind. findRequiredView fails with the given field description
 * when an id is absent, so both ids must exist in the layout.
 */
package com.zenlanor.uping.main.notifications;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class NotificationsFragment$$ViewBinder<T extends  NotificationsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = (CustomUltimateRecyclerview) finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
            view = (View) finder.findRequiredView(source, R.id.ll_none, "field 'll_none'");
            target.ll_none = (LinearLayout) finder.castView(view, R.id.ll_none, "field 'll_none'");
        }

    @Override
    public void unbind(T target) {
            // Nulling the fields drops the fragment's references to views that are being torn
            // down.
            target.ultimateRecyclerView = null;
    target.ll_none = null;
    }
}
