package com.zenlanor.quick.mvp;

import android.os.Bundle;
import android.view.View;

import com.zenlanor.quick.QuickFragment;

/**
 * A fragment that is the view of its presenter. The presenter is created once (a retained
 * fragment keeps it), attached when the view is created and detached when the view goes.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends QuickFragment {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(getRetainInstance());
    }
}
