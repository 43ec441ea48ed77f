/*
 * Connects HotAskListActivity's layout to its fields. It finds the container and title views by id
 * and casts them into fields, then routes back-button clicks to onViewClick through a debouncing
 * listener.
 */
package com.zenlanor.uping.main.hotasklist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class HotAskListActivity$$ViewBinder<T extends HotAskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragmentContainer, "field \'fl_container\'");
        target.fl_container = finder.castView(view, R.id.fragmentContainer, "field \'fl_container\'");
        view = finder.findRequiredView(source, R.id.tv_title, "field \'tv_title\'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field \'tv_title\'");
        // The back button is looked up only to attach the listener, so unbind has no field to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method \'onViewClick\'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fl_container = null;
        target.tv_title = null;
    }
}
