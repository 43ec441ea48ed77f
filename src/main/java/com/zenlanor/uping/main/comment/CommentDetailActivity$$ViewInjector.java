/*
 * Binds the detail screen's back icon, more icon and title text to their layout ids and clears
 * them on reset.
 */
package com.zenlanor.uping.main.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class CommentDetailActivity$$ViewInjector<T extends CommentDetailActivity> implements ButterKnife.Injector<T> {

    /**
     * source is searched for each required id. The quoted field names appear in the failure
     * message when an id or cast does not match.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
        target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    /**
     * Nulls all three views so the activity no longer holds them after reset.
     */
    @Override public void reset(T target) {
        target.iv_back = null;
        target.iv_more = null;
        target.tv_title = null;
    }
}
