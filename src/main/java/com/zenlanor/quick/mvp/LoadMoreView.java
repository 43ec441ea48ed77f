package com.zenlanor.quick.mvp;

import com.zenlanor.quick.mvp.lce.MvpLceView;

/**
 * An LCE view whose data comes in pages: the first page is set, later pages are added.
 */
public interface LoadMoreView<M> extends MvpLceView<M> {

    void addMoreData(M data);

    void showMoreLoading();

    void showLoadMoreError(Throwable e);

    void enableLoadmore();

    void disableLoadmore();

    void refresh();
}
