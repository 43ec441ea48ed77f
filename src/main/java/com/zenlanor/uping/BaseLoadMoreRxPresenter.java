/*
 * Adds app-wide reactions on top of the load-more presenter's callbacks: each override first lets
 * the parent run, then shows a toast for a readable error message or, for a BaseModel result with
 * code 1001, opens login and drops the stored user token.
 */
package com.zenlanor.uping;

import android.widget.Toast;

import com.zenlanor.quick.mvp.LoadMoreRxPresenter;
import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.ErrorMessageDeterminer;
import com.zenlanor.uping.util.StringUtils;

/**
 * Base presenter that can be used for most use cases.
 */
public class BaseLoadMoreRxPresenter<V extends LoadMoreView<M>, M> extends LoadMoreRxPresenter<V, M> {

    @Override
    protected void onCompleted() {
        super.onCompleted();
    }

    @Override
    protected void onError(Throwable e, boolean pullToRefresh) {
        // The parent runs first; the message comes from a new ErrorMessageDeterminer and is
        // toasted only when non-empty.
        super.onError(e, pullToRefresh);
        ErrorMessageDeterminer errorMessageDeterminer = new ErrorMessageDeterminer();
        String errorMessage = errorMessageDeterminer.getErrorMessage(e);
        if (!StringUtils.isEmptyOrNull(errorMessage)) {
            Toast.makeText(AppProvide.applicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLoadMoreError(Throwable e) {
        super.onLoadMoreError(e);
    }

    @Override
    protected void onLoadMoreNext(M data) {
        super.onLoadMoreNext(data);
        // Pages from load more get the same 1001 check as first loads in onNext, so that code on
        // any page sends the user to login.
        if ((data instanceof BaseModel) && ((BaseModel) data).getCode() == 1001) {
            // Login is shown before the token is removed; the server message, when non-empty, is
            // then toasted.
            AppProvide.intentStarter().showLogin(null);
            AppProvide.dataCenter().removeUserToken();
            String tip = ((BaseModel) data).getMessage();
            if (!StringUtils.isEmptyOrNull(tip)) {
                Toast.makeText(AppProvide.applicationContext(), tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onNext(M data) {
        super.onNext(data);
        if ((data instanceof BaseModel) && ((BaseModel) data).getCode() == 1001) {
            AppProvide.intentStarter().showLogin(null);
            AppProvide.dataCenter().removeUserToken();
            String tip = ((BaseModel) data).getMessage();
            if (!StringUtils.isEmptyOrNull(tip)) {
                Toast.makeText(AppProvide.applicationContext(), tip, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
