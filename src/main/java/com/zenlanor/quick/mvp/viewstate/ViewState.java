package com.zenlanor.quick.mvp.viewstate;

import com.zenlanor.quick.mvp.MvpView;

/**
 * An object which describes the state of a MvpView ("what is visible and hidden").
 * The state must have a concrete implementation of the {@link #apply(MvpView, boolean)} method
 * which puts the view into the desired state.
 *
 * @param <V> the type of {@link MvpView}
 * @see com.zenlanor.quick.mvp.viewstate.RestoreableViewState
 */
public interface ViewState<V extends MvpView> {

    /**
     * Puts the given {@link MvpView} into the correct state.
     *
     * @param view        The view which should be in the same state afterwards this method was called as it was the time
     *                    the {@link #apply(MvpView, boolean)} method was called the first time.
     * @param retained    <code>true</code> if the {@link MvpView} has been retained, otherwise <code>false</code>
     */
    void apply(V view, boolean retained);
}
