package com.zenlanor.quick.mvp;

import android.support.v4.app.Fragment;

import com.zenlanor.quick.mvp.viewstate.lce.data.RetainingFragmentLceViewState;

/**
 * Keeps a paged list screen's state in memory; the fragment is retained across configuration
 * changes.
 */
public class LoadMoreFragmentViewState<M, V extends LoadMoreView<M>> extends RetainingFragmentLceViewState<M, V>
        implements LoadMoreViewState<M, V> {

    public LoadMoreFragmentViewState(Fragment retainingFragment) {
        super(retainingFragment);
    }
}
