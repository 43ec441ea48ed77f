package com.zenlanor.quick.mvp.viewstate.lce.data;

import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.quick.mvp.viewstate.lce.AbsParcelableLceViewState;

/**
 * A {@link ParcelableLceViewState<Void, V>} that is parcelable itself and keeps no state (has no members) at all.
 * Can be used if the view can not get restored from an error state or if there is no error state at all.
 *
 * @param <V> The type of the MvpView, which is a {@link MvpLceView<Void>}
 */
public class VoidViewState<V extends MvpLceView<Void>> extends AbsParcelableLceViewState<Void, V> {


}
