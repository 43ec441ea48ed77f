/*
 * View contract shared by registration and password recovery: loading toggles, a message-based
 * error display, and a finish signal.
 */
package com.zenlanor.uping.login;

import com.zenlanor.quick.mvp.MvpView;

public interface RegisterView extends MvpView {
    /**
     * 显示加载UI.
     */
    void showLoading();

    /**
     * 隐藏加载UI.
     */
    void hideLoading();

    /**
     * 显示错误信息
     */
    void showError(String msg);

    /**
     * 操作完成
     */
    void finish();

}
