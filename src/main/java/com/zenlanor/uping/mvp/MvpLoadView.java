/*
 * View contract for a screen that loads data of type M and switches between loading, content and
 * error states.
 */
package com.zenlanor.uping.mvp;

import com.zenlanor.quick.mvp.MvpView;

public interface MvpLoadView<M> extends MvpView{

    void showLoading();

    void showContent();

    void showError(Throwable e);

    void loadData();

    void setData(M data);

}
