/*
 * Looks up two views by id in the given source, casts them and assigns them to the fragment's
 * recycler view and empty-state layout fields, then clears both fields again on reset.
 */
package com.zenlanor.uping.main.notifications;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class NotificationsFragment$$ViewInjector<T extends NotificationsFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is the text ButterKnife uses in its error if the required
        // view is missing.
        view = finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
        target.ultimateRecyclerView = finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");

        view = finder.findRequiredView(source, R.id.ll_none, "field 'll_none'");
        target.ll_none = finder.castView(view, R.id.ll_none, "field 'll_none'");

    }

    @Override
    public void reset(T target) {
        // Nulling both fields drops the view references that inject assigned.
        target.ultimateRecyclerView = null;
        target.ll_none = null;
    }
}
