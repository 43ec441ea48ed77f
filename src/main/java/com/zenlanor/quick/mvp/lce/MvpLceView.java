package com.zenlanor.quick.mvp.lce;

import com.zenlanor.quick.mvp.MvpView;

/**
 * A view that shows loading, content or an error for data of type M.
 */
public interface MvpLceView<M> extends MvpView {

    /**
     * @param pullToRefresh true when a pull-to-refresh widget already shows the loading
     */
    void showLoading(boolean pullToRefresh);

    void showContent();

    void showError(Throwable e, boolean pullToRefresh);

    void setData(M data);

    void loadData(boolean pullToRefresh);
}
