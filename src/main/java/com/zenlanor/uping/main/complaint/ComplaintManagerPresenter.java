/*
 * Pages through the complaint list from ComplaintApi and tells the view whether more pages can be
 * loaded. loadComplaints requests the current page and can reset paging first on pull to refresh,
 * while loadMore asks for the next page. Both requests pass each response to updatePageInfo, which
 * copies the server's current and total page into this presenter and enables or disables
 * load-more. Every stream goes through applyScheduler before the inherited subscribe runs it.
 */
package com.zenlanor.uping.main.complaint;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.model.ComplaintList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ComplaintApi;
import com.zenlanor.uping.util.ObserverOperator;

import rx.Observable;
import rx.functions.Action1;

public class ComplaintManagerPresenter extends BaseLoadMoreRxPresenter<ComplaintManagerView, ComplaintList> {
    /**
     * One API instance is created with the presenter and reused for every page request.
     */
    ComplaintApi complaintApi = RestUtils.createApi(ComplaintApi.class);
    SchedulerTransformer transformer = AppProvide.schedulerTransformer();

    /**
     * Last total page count reported by the server, compared with currPage in updatePageInfo.
     */
    private int totalPage;

    public ComplaintManagerPresenter() {
        // Runs the inherited reset before any request is built, so the first load starts from the
        // reset paging state.
        reSet();
    }

    public void loadMore() {
        // The page is advanced before the request and moved back if the request fails.
        // updatePageInfo then replaces it with the page the server reports.
        currPage++;
        Observable<ComplaintList> observable = complaintApi.getAppealList(currPage).doOnNext(new Action1<ComplaintList>() {
            @Override
            public void call(ComplaintList complaintList) {
                updatePageInfo(complaintList);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Undoing the increment means the next loadMore asks for the same page again.
                currPage--;
            }
        });
        subscribe(observable);
    }

    public void loadComplaints(boolean pullToRefresh) {
        // Reset happens before the request is built, so the refresh asks for the page that reSet
        // leaves in currPage.
        if (pullToRefresh) {
            reSet();
        }
        Observable<ComplaintList> ob = complaintApi.getAppealList(currPage).doOnNext(new Action1<ComplaintList>() {
            @Override
            public void call(ComplaintList complaintList) {
                updatePageInfo(complaintList);
            }
        });
        // The stream is wrapped by ObserverOperator.operatorOb with a fixed key and the refresh
        // flag, and the flag is passed on to subscribe as well.
        subscribe(ObserverOperator.operatorOb(ob, "HAWK_KEY_COMPLAINT", pullToRefresh), pullToRefresh);
    }

    public void updatePageInfo(ComplaintList data) {
        // A null response leaves the paging state and the view untouched.
        if (data != null) {
            totalPage = data.getTotalPage();
            currPage = data.getCurrentPage();
            // With totalPage 3, currentPage 2 enables load-more and 3 disables it; a current page
            // above the total matches neither branch and leaves the view as it was.
            if (currPage < totalPage) {
                // The response can arrive after the view is gone, so the view is only called while
                // attached.
                if (isViewAttached())
                    getView().enableLoadmore();

            } else if (currPage == totalPage) {
                if (isViewAttached())
                    getView().disableLoadmore();
            }
        }
    }

    @Override
    protected Observable<ComplaintList> applyScheduler(Observable<ComplaintList> observable) {
        // Every stream is composed with the shared transformer from AppProvide.
        return observable.compose(transformer);
    }

}
