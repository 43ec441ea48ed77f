package com.zenlanor.quick;

import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Base activity. Each time a content view is set, the @Bind fields of the subclass are bound, so
 * subclasses never call ButterKnife themselves.
 */
public abstract class QuickActivity extends FragmentActivity {

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }
}
