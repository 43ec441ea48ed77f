/*
 * View contract for login: loading toggles, an error message, and a jump to password recovery.
 */
package com.zenlanor.uping.login;

import com.zenlanor.quick.mvp.MvpView;

public interface LoginView extends MvpView {

    /**
     * 显示加载UI.
     */
    void showLoading();

    /**
     * 隐藏加载UI.
     */
    void hideLoading();

    /**
     * 加载数据失败.
     */
    void showError(String msg);

    void showFindPassword();

}
