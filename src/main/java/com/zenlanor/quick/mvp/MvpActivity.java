package com.zenlanor.quick.mvp;

import android.os.Bundle;

import com.zenlanor.quick.QuickActivity;

/**
 * An activity that is the view of its presenter: the presenter is created and attached in
 * onCreate and detached in onDestroy. The activity must implement V.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends QuickActivity {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(false);
    }
}
