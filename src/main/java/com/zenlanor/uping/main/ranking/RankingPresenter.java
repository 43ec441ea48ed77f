/*
 * Loads the ranking page list and pushes it to the attached view. getRankingPages shows loading,
 * then subscribes to the API request wrapped by ObserverOperator with a key string. The result
 * arrives in onNext, which sets the data and then shows content, and a failure arrives in onError,
 * which shows the error. Every view call first checks that a view is still attached.
 */
package com.zenlanor.uping.main.ranking;

import com.zenlanor.uping.BaseMvpRxPresenter;
import com.zenlanor.uping.model.ranking.RankingPageList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.RankingApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;

public class RankingPresenter extends BaseMvpRxPresenter<RankingView, RankingPageList> {

    public void getRankingPages()  {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscribe(ObserverOperator.operatorOb(RestUtils.createApi(RankingApi.class)
                .getRankingPages("0"), "HAWK_KEY_RANDING"));
    }

    @Override
    protected void onNext(RankingPageList data) {
        super.onNext(data);
        LogUtils.d(" onNext RankingPage == " + data);
        if (isViewAttached()) {
            // Data is set before showContent, so the content is filled by the time it is shown.
            getView().setData(data);
            getView().showContent();
        }
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);
        if (isViewAttached()) {
            getView().showError(e);
        }
    }

    @Override
    protected void onCompleted() {
        super.onCompleted();
    }
}
