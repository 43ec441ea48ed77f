/*
 * Loads the home feed and the hot-ask list for a FeedView and sends like or unlike requests for
 * tags. loadFeeds always requests with the cursor "-1", while loadMore requests from mLastId. Both
 * results pass through updatePageInfo, which records whether another page exists and the id of the
 * last feed, then go on to the base class. Hot asks use their own subscriber, and a new ask load
 * first unsubscribes the previous one. Feed and ask streams are composed with the shared scheduler
 * transformer.
 */
package com.zenlanor.uping.main.home;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.FeedList;
import com.zenlanor.uping.model.HotAskList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.FeedApi;
import com.zenlanor.uping.rest.api.HomeApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;

import rx.Observable;
import rx.Subscriber;

public class FeedPresenter extends BaseLoadMoreRxPresenter<FeedView, FeedList> {
    HomeApi mHomeApi = RestUtils.createApi(HomeApi.class);
    FeedApi mFeedApi = RestUtils.createApi(FeedApi.class);
    TagApi  mTagApi  = RestUtils.createApi(TagApi.class);
    SchedulerTransformer mTransformer = AppProvide.schedulerTransformer();
    private Subscriber<HotAskList> mAskSubscriber;
    /**
     * Paging state set by updatePageInfo; mLastId is the feedId of the last item of the latest
     * page that reported a next page, and null before any such page.
     */
    String mHasNextPage;
    String mLastId;

    public void loadMore() {
        Observable<FeedList> observable = mFeedApi.getFeeds(mLastId);
        // Sent without ObserverOperator or a pullToRefresh flag, unlike loadFeeds.
        subscribe(observable);
    }

    public void loadFeeds(boolean pullToRefresh) {
        subscribe(ObserverOperator.operatorOb(mFeedApi.getFeeds("-1"), "HAWK_KEY_FEED", pullToRefresh), pullToRefresh);
    }

    @Override
    protected void onLoadMoreNext(FeedList feedList) {
        updatePageInfo(feedList);
        super.onLoadMoreNext(feedList);
    }

    @Override
    protected void onNext(FeedList feedList) {
        updatePageInfo(feedList);
        super.onNext(feedList);
    }

    /**
     * Example: isNextPage "1" with three feeds whose last feedId is "f3" sets mLastId to "f3" and
     * enables load more, so the next loadMore asks for "f3". Any other value, including null,
     * disables load more and keeps the old mLastId, and a null list changes nothing. With "1" the
     * feeds must be non-empty, since the last element is read.
     */
    private void updatePageInfo(FeedList feedList) {
        if (null != feedList) {
            mHasNextPage = feedList.isNextPage;
            if ("1".equals(mHasNextPage)) {
                if (isViewAttached()) {
                    getView().enableLoadmore();
                }
                int size = feedList.feeds.size();
                mLastId = feedList.feeds.get(size - 1).feedId;
            } else {
                if (isViewAttached()) {
                    getView().disableLoadmore();
                }
            }
        }
    }

    public void loadAsks() {
        asksSubscribe(ObserverOperator.operatorOb(mHomeApi.getAskList(1), "HAWK_KEY_HOME_HOTASK", false));
    }

    public void asksSubscribe(Observable<HotAskList> asks) {
        // Cancels any ask load still running so only the newest subscriber delivers asks.
        unAskSubscribe();
        mAskSubscriber = new BaseSubscriber<HotAskList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e("load ask error = " + e.toString());
                // On failure the banner gets null asks.
                if (isViewAttached()) getView().setHotAsks(null);
            }

            @Override
            public void onNext(HotAskList askList) {
                super.onNext(askList);
                if (isViewAttached()) getView().setHotAsks(askList.getHotAsks());
            }
        };
        applySchedulerAsk(asks).subscribe(mAskSubscriber);
    }

    protected void unAskSubscribe() {
        if (mAskSubscriber != null && !mAskSubscriber.isUnsubscribed()) {
            mAskSubscriber.unsubscribe();
        }
        mAskSubscriber = null;
    }

    public void tagClick(Tag tag) {
        // Chooses like or unlike from the tag's current isSupport value.
        if (tag.getIsSupport()) {
            tagCancelLike(tag);
        } else {
            tagLike(tag);
        }
    }

    public void tagLike(Tag tag) {
        // The local tag changes before the request is sent, and getCommonSubscriber only logs the
        // reply.
        tag.doLike();
        Observable<BaseModel> obs = mTagApi.like(tag.getFriendUserId(), tag.getId());
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void tagCancelLike(Tag tag) {
        tag.doCancelLike();
        Observable<BaseModel> obs = mTagApi.cancelLike(tag.getFriendUserId(), tag.getId());
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }


    @Override
    protected Observable<FeedList> applyScheduler(Observable<FeedList> o) {
        return o.compose(mTransformer);
    }

    protected Observable<HotAskList> applySchedulerAsk(Observable<HotAskList> o) {
        return o.compose(mTransformer);
    }

    public Subscriber<BaseModel> getCommonSubscriber() {
        return new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel updatePushStatus) {
                super.onNext(updatePushStatus);
                LogUtils.d("common operator over : " + updatePushStatus);
            }
        };
    }



}
