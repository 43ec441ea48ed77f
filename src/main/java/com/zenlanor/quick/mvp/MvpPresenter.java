package com.zenlanor.quick.mvp;

/**
 * A presenter is attached to its view while the view exists and detached when it goes away.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    /**
     * @param retainInstance true when the view goes away only for a configuration change and
     *                       comes back with the same presenter
     */
    void detachView(boolean retainInstance);
}
