/*
 * Drives the home screen. It loads pages of friend cards through the base load-more flow, and
 * loads a separate hot-ask list on its own subscription. It also sends like and unlike requests
 * for tags, answers and comments. Page state lives in currPage and totalPage, and each friend-card
 * response overwrites both and decides whether the view may load more. Like toggles change the
 * model object first, then fire a request whose result is only logged. Navigation methods open
 * other screens through the view's activity and do nothing while no view is attached.
 */
package com.zenlanor.uping.main.home;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.Answer;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.FriendCard;
import com.zenlanor.uping.model.FriendCardList;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.HotAskList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.HomeApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;

import rx.Observable;
import rx.Subscriber;

public class HomePresenter extends BaseLoadMoreRxPresenter<HomeView, FriendCardList> {

    /**
     * These REST clients are created once in the constructor, while answer and comment votes build
     * a CommentApi on each call.
     */
    HomeApi homeApi;
    TagApi tagApi;
    int totalPage;
    /**
     * Only one hot-ask request is tracked at a time; asksSubscribe cancels the previous one before
     * replacing it.
     */
    private Subscriber<HotAskList> askSubscriber;
    /**
     * Shared by the friend-card stream and the hot-ask stream, so both get the same scheduling.
     */
    SchedulerTransformer transformer;

    public HomePresenter() {
        homeApi = RestUtils.createApi(HomeApi.class);
        tagApi = RestUtils.createApi(TagApi.class);
        transformer = AppProvide.schedulerTransformer();
        reSet();
    }

    public int getCurrentPage() {
        return currPage;
    }

    public void loadMore() {
        // The page is advanced before the request so that it asks for the next page.
        currPage++;
        Observable<FriendCardList> observable = homeApi.getFriendCards(currPage);
        subscribe(observable);
    }

    @Override
    protected void onLoadMoreError(Throwable e) {
        // The page was advanced for the failed request, so the next load-more asks for it again.
        currPage--;
        super.onLoadMoreError(e);
    }

    public void loadFirends(boolean pullToRefresh) {
        if (pullToRefresh) {
            reSet();
        }
        // When pullToRefresh is set, reSet runs first, so this request uses the page number that
        // reSet leaves.
        Observable<FriendCardList> observable = homeApi.getFriendCards(currPage);
        // The key carries the page number, so page 1 uses "HAWK_KEY_HOME_FRIENDINFO1" and each
        // page gets its own key.
        subscribe(ObserverOperator.operatorOb(observable, "HAWK_KEY_HOME_FRIENDINFO" + currPage, pullToRefresh), pullToRefresh);
    }

    @Override
    protected void onLoadMoreNext(FriendCardList friendCardList) {
        updatePageInfo(friendCardList);
        super.onLoadMoreNext(friendCardList);
    }

    @Override
    protected void onNext(FriendCardList friendCardList) {
        updatePageInfo(friendCardList);
        super.onNext(friendCardList);
    }

    /**
     * Server values replace the local ones. With currPage 2 and totalPage 5, load-more is enabled;
     * with 5 and 5 it is disabled. If currPage exceeds totalPage (say page 1 of 0), the view is
     * left as it was. A null list changes nothing.
     */
    private void updatePageInfo(FriendCardList friendCardList) {
        if (friendCardList != null) {
            totalPage = friendCardList.getTotalPage();
            currPage = friendCardList.getCurrPage();
            if (currPage < totalPage) {
                if (isViewAttached()) {
                    getView().enableLoadmore();
                }
            } else if (currPage == totalPage) {
                if (isViewAttached()) {
                    getView().disableLoadmore();
                }
            }
        }
    }

    public void loadAsks() {
        // Always fetches page 1 of hot asks under one fixed key, with pullToRefresh false.
        asksSubscribe(ObserverOperator.operatorOb(homeApi.getAskList(1), "HAWK_KEY_HOME_HOTASK", false));
    }

    public void asksSubscribe(Observable<HotAskList> observable) {
        // Cancelling first stops an older, slower response from reaching the view after a newer
        // request has been made.
        unAskSubscribe();
        askSubscriber = new BaseSubscriber<HotAskList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e("load ask error = " + e.toString());
                if (isViewAttached()) {
                    // On failure the view receives null, so setAsks must accept null.
                    getView().setAsks(null);
                }
            }

            @Override
            public void onNext(HotAskList hotAskList) {
                super.onNext(hotAskList);
                if (isViewAttached()) {
                    getView().setAsks(hotAskList.getHotAsks());
                }
            }
        };
        applySchedulerAsk(observable).subscribe(askSubscriber);
    }

    protected void unAskSubscribe() {
        // Skips the unsubscribe when there is no subscriber or it has already finished; the field
        // is cleared either way.
        if (askSubscriber != null && !askSubscriber.isUnsubscribed()) {
            askSubscriber.unsubscribe();
        }
        askSubscriber = null;
    }

    public void tagClick(Tag tag) {
        // Chooses by current state: a supported tag is unliked, otherwise it is liked. answerClick
        // and commentClick follow the same pattern with their vote flag.
        if (tag.getIsSupport()) {
            tagCancelLike(tag);
        } else {
            tagLike(tag);
        }
    }

    public void answerClick(Answer answer) {
        if (answer.getIsVote()) {
            answerCancelLike(answer);
        } else {
            answerLike(answer);
        }
    }

    public void commentClick(Comment comment) {
        if (comment.getIsVote()) {
            commentCancelLike(comment);
        } else {
            commentLike(comment);
        }
    }

    public void answerCancelLike(Answer answer) {
        // The model changes before the request, so the view can show the new state at once; the
        // request's outcome only reaches getCommonSubscriber, which logs it.
        answer.doCancelLike();
        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        Observable<BaseModel> obs = commentApi.cancelLikeOrTread(answer.getUserId(), answer.getId(), "-1", "1");
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void answerLike(Answer answer) {
        answer.doLike();
        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        Observable<BaseModel> obs = commentApi.likeOrTread(answer.getUserId(), answer.getId(), "-1", "1");
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void commentLike(Comment comment) {
        comment.doLike();
        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        // Comments pass getFriendUserId where answers pass getUserId; the other two arguments
        // match the answer calls.
        Observable<BaseModel> obs = commentApi.likeOrTread(comment.getFriendUserId(), comment.getId(), "-1", "1");
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void commentCancelLike(Comment comment) {
        comment.doCancelLike();
        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        Observable<BaseModel> obs = commentApi.cancelLikeOrTread(comment.getFriendUserId(), comment.getId(), "-1", "1");
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void tagLike(Tag tag) {
        tag.doLike();
        // Tag votes go through tagApi with only the user id and the tag id.
        Observable<BaseModel> obs = tagApi.like(tag.getFriendUserId(), tag.getId());
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void tagCancelLike(Tag tag) {
        tag.doCancelLike();
        Observable<BaseModel> obs = tagApi.cancelLike(tag.getFriendUserId(), tag.getId());
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());
    }

    public void showFriendSpace(FriendCard friendCard) {
        if (isViewAttached()) {
            AppProvide.intentStarter().showFriendSpace(getView().getMainActivity(), friendCard);
        }
    }

    public void showCommentPage(Comment comment) {
        if (isViewAttached()) {
            AppProvide.intentStarter().showCommentDetail(getView().getMainActivity(), comment, 0);
        }
    }

    public void showHotAskPage(HotAsk hotAsk) {
        if (isViewAttached()) {
            AppProvide.intentStarter().showHotAsk(getView().getMainActivity(), hotAsk);
        }
    }

    public void showPromote(HotAsk hotAsk) {
        // The user id is appended as a query string to the ask's content, the same way
        // HotAskAdapter opens promotions.
        String url = hotAsk.getContent()+"?userId=" + AppProvide.dataCenter().getUserID();
        LogUtils.d(url);
        if (isViewAttached()) {
            AppProvide.intentStarter().showPromote(getView().getMainActivity(), url);
        }
    }

    @Override
    protected Observable<FriendCardList> applyScheduler(Observable<FriendCardList> observable) {
        // This override and applySchedulerAsk compose the same transformer from AppProvide.
        return observable.compose(transformer);
    }

    protected Observable<HotAskList> applySchedulerAsk(Observable<HotAskList> observable) {
        return observable.compose(transformer);
    }

    public Subscriber<BaseModel> getCommonSubscriber() {
        // A new subscriber is built on each call and the presenter keeps no reference to it, so
        // these requests are not cancelled here.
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
