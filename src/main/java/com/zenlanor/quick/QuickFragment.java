package com.zenlanor.quick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates getLayoutRes() and binds the @Bind fields of the subclass to it.
 */
public class QuickFragment extends Fragment {

    /**
     * The layout onCreateView inflates. A subclass that builds its own view in onCreateView need
     * not give one.
     */
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
