/*
 * Writes the state code and the pullToRefresh flag to a Bundle or a Parcel and reads them back
 * from a Bundle.
 */
package com.zenlanor.quick.mvp.viewstate.lce;

import android.os.Bundle;
import android.os.Parcel;

import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.quick.mvp.viewstate.RestoreableViewState;

/**
 * An LCE view state that survives in the saved instance state. Only which state was shown is
 * kept there, not the data.
 */
public abstract class AbsParcelableLceViewState<D, V extends MvpLceView<D>> extends AbsLceViewState<D, V>
        implements ParcelableLceViewState<D, V> {

    private static final String KEY_STATE = "com.zenlanor.quick.viewstate.state";
    private static final String KEY_PULL_TO_REFRESH = "com.zenlanor.quick.viewstate.pullToRefresh";

    @Override
    public void saveInstanceState(Bundle bundle) {
        bundle.putInt(KEY_STATE, currentViewState);
        bundle.putBoolean(KEY_PULL_TO_REFRESH, pullToRefresh);
    }

    @Override
    public RestoreableViewState<V> restoreInstanceState(Bundle bundle) {
        // Null tells the caller that nothing was saved, so it starts with a fresh view state.
        if (bundle == null || !bundle.containsKey(KEY_STATE)) {
            return null;
        }
        // loadedData and exception are not read back; they keep whatever this instance already
        // holds.
        currentViewState = bundle.getInt(KEY_STATE);
        pullToRefresh = bundle.getBoolean(KEY_PULL_TO_REFRESH);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same two values as the Bundle, with the flag written as one byte, 1 or 0.
        dest.writeInt(currentViewState);
        dest.writeByte((byte) (pullToRefresh ? 1 : 0));
    }
}
