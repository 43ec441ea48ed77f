package com.zenlanor.quick.mvp.viewstate;

import android.os.Parcelable;

import com.zenlanor.quick.mvp.MvpView;

/**
 * Combination of {@link RestoreableViewState} and {@link Parcelable} interface.
 * <p/>
 * When implementing this interface you have to decide where to write the state into. You can either write the state into
 * the {@link Parcelable} itself or into the {@link Bundle} as defined by {@link RestoreableViewState#saveInstanceState(Bundle)}.
 *
 * @param <V> the type of {@link MvpView}
 */
public interface RestoreableParcelableViewState<V extends MvpView> extends RestoreableViewState<V>, Parcelable {
}
