/*
 * Declares the error and loading-indicator callbacks a presenter can call on its view.
 */
package com.zenlanor.uping.base;

import com.zenlanor.quick.mvp.MvpView;

public interface BaseMvpView extends MvpView {

    void showError(Throwable e);

    void showLoading();

    void hideLoading();
}
