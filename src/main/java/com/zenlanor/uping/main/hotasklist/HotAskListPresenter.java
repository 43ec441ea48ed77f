/*
 * Fetches hot-ask pages from HotAskApi for the view. loadHotAskList resets paging and loads
 * through ObserverOperator under a fixed cache key. loadMore requests the page after currPage.
 * After either kind of result, updatePageInfo takes the page numbers from the response and
 * switches the view's load-more on or off.
 */
package com.zenlanor.uping.main.hotasklist;

import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.model.HotAskList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.HotAskApi;
import com.zenlanor.uping.util.ObserverOperator;

import rx.Observable;

public class HotAskListPresenter extends BaseLoadMoreRxPresenter<HotAskListView,
        HotAskList> {
    int mTotalPage;
    HotAskApi mHotAskApi = RestUtils.createApi(HotAskApi.class);

    public void loadMore() {
        Observable<HotAskList> observer = mHotAskApi.getHotAskList(
                String.valueOf(String.valueOf(++currPage)));
        subscribe(observer);
    }

    public void loadHotAskList(boolean isPullRefresh) {
        // reSet runs before currPage is read, so the request uses the page it leaves.
        reSet();
        subscribe(ObserverOperator.<HotAskList>operatorOb(mHotAskApi.getHotAskList(String.valueOf
                (currPage)), "HAWK_KEY_HOTASKLIST", isPullRefresh), isPullRefresh);
    }

    @Override
    protected void onLoadMoreNext(HotAskList data) {
        super.onLoadMoreNext(data);
        updatePageInfo(data);
    }

    @Override
    protected void onNext(HotAskList data) {
        super.onNext(data);
        updatePageInfo(data);
    }

    private void updatePageInfo(HotAskList data) {
        if (data != null) {
            mTotalPage = data.getTotalPage();
            currPage = data.getCurrPage();
            // Example: page 2 of 5 enables load-more and page 5 of 5 disables it. A page above the
            // total changes neither.
            if (currPage < mTotalPage) {
                if (isViewAttached())
                    getView().enableLoadmore();
            } else if (currPage == mTotalPage) {
                if (isViewAttached())
                    getView().disableLoadmore();
            }
        }
    }

}
