package com.zenlanor.quick.mvp;

import android.view.View;

import com.zenlanor.quick.mvp.viewstate.lce.MvpLceViewStateFragment;

/**
 * A view-state LCE fragment for a paged list. A page that fails to load after the first leaves
 * the list as it is and only tells the user.
 */
public abstract class LoadMoreViewStateFragment<CV extends View, M, V extends LoadMoreView<M>, P extends MvpPresenter<V>>
        extends MvpLceViewStateFragment<CV, M, V, P> implements LoadMoreView<M> {

    @Override
    public abstract LoadMoreViewState<M, V> createViewState();

    @Override
    public void showMoreLoading() {
    }

    @Override
    public void showLoadMoreError(Throwable e) {
        showLightError(getErrorMessage(e, true));
    }
}
