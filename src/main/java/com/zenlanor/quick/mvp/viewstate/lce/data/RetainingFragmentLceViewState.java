package com.zenlanor.quick.mvp.viewstate.lce.data;

import android.support.v4.app.Fragment;

import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.quick.mvp.viewstate.lce.AbsLceViewState;

/**
 * A common {@link com.zenlanor.quick.mvp.viewstate.lce.LceViewState} that saves
 * all data in the instance (=object, no states across orientation changes)
 * <p/>
 * This ViewState can be used if the device can not be rotated (see the manifest's android:screenOrientation tag) and
 * the Activity is not killed while in background
 * <p/>
 * In order to keep the LceViewstate info in {@link #apply(MvpView, boolean)}, the underlying fragment
 * holding the Pointer of the {@link com.zenlanor.quick.mvp.MvpPresenter} must have "setRetainInstance(true)".
 *
 * @param <D> The type of the data
 * @param <V> The type of the MvpView, which is a {@link MvpLceView<D>}
 */
public class RetainingFragmentLceViewState<D, V extends MvpLceView<D>> extends AbsLceViewState<D, V> {

    /**
     * Creates a new LceViewState which can be used to persist into an instance in a fragment that has
     * "retaininstace=true".
     *
     * @param retainingFragment A retained(!!) fragment that holds a reference to the {@link com.zenlanor.quick.mvp.MvpPresenter}.
     *                          This fragment must have
     *                          "retaininstace=true" otherwise the state is not kept across orientation changes!
     */
    public RetainingFragmentLceViewState(Fragment retainingFragment) {
        // A null fragment is accepted. The state is still created but nothing is retained, so it
        // lives only as long as this object.
        if (retainingFragment != null) {
            // Set here so callers need not do it; without retention the fragment is rebuilt on
            // rotation and its state is lost.
            retainingFragment.setRetainInstance(true);
        }
    }

}
