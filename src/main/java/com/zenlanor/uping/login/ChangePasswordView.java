/*
 * View contract for changing a password: loading toggles and an error callback taking a type code
 * and its cause.
 */
package com.zenlanor.uping.login;

import com.zenlanor.quick.mvp.MvpView;

public interface ChangePasswordView extends MvpView {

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
    void showError(int errorType, Throwable e) ;
    
    int ERROR_TYPE_OTHER = 2;
}
