package com.zenlanor.quick.mvp.viewstate.lce;

import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.quick.mvp.viewstate.RestoreableParcelableViewState;

/**
 * A combination of {@link com.zenlanor.quick.mvp.viewstate.lce.LceViewState} and
 * {@link android.os.Parcelable}.
 * Can be used to persist a view state into a fragments arguments bundle.
 *
 * @param <D> The type of the data
 * @param <V> The type of the MvpView, which is a {@link MvpLceView<D>}
 */
public interface ParcelableLceViewState<D, V extends MvpLceView<D>> extends RestoreableParcelableViewState<V>, LceViewState<D, V> {
}
