package com.zenlanor.quick.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a presenter never keeps a finished screen alive. Check
 * isViewAttached() before getView(), which returns null once the view is detached.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
