package com.zenlanor.quick.mvp.viewstate;

import android.os.Bundle;

import com.zenlanor.quick.mvp.MvpView;

/**
 * Extends the {@link ViewState} with the ability to persist the state info into a Bundle / restore from a Bundle.
 *
 * All instance states are written into the given {@link Bundle}
 *
 * @param <V> the type of {@link MvpView}
 */
public interface RestoreableViewState<V extends MvpView> extends ViewState<V> {

    /**
     * Writes all info about how to restore the ViewState into the given {@link Bundle}
     *
     * @param bundle The {@link Bundle} to save the state into
     */
    void saveInstanceState(Bundle bundle);

    /**
     * Restores / recovers the saved instance state of the {@link ViewState} from the given {@link Bundle}
     * If the Bundle is invalid {@code null} is returned.
     *
     * @param bundle The {@link Bundle} from which the instance state should be restored from
     * @return The restored {@link ViewState} instance or {@code null}
     */
    RestoreableViewState<V> restoreInstanceState(Bundle bundle);
}
