/*
 * Loads the friend card list page by page for FriendCardView and handles the like and cancel-like
 * actions on its tags, answers and comments. loadFirends fetches the current page, resetting it
 * first on pull-to-refresh. loadMore advances currPage and rolls it back if the request fails.
 * Each reply passes through updatePageInfo, which adopts the server's page numbers and switches
 * the view's load-more on or off. Like actions change the model object first and then send the
 * request, whose reply goes to a shared subscriber.
 */
package com.zenlanor.uping.main.contacts;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.Answer;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.FriendCard;
import com.zenlanor.uping.model.FriendCardList;
import com.zenlanor.uping.model.HotAskList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.FriendCardApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;

import rx.Observable;
import rx.Subscriber;

public class FriendCardPresenter extends BaseLoadMoreRxPresenter<FriendCardView, FriendCardList> {
    FriendCardApi friendCardApi = RestUtils.createApi(FriendCardApi.class);
    TagApi tagApi = RestUtils.createApi(TagApi.class);
    int totalPage;
    SchedulerTransformer transformer = AppProvide.schedulerTransformer();

    public FriendCardPresenter() {
        // Calls the inherited reSet before any load, the same step loadFirends takes on
        // pull-to-refresh.
        reSet();
    }

    public int getCurrentPage() {
        return currPage;
    }

    public void loadMore() {
        // The page is advanced before the request, e.g. currPage 2 asks for page 3;
        // onLoadMoreError takes it back to 2 if that fails.
        currPage++;
        Observable<FriendCardList> observable = friendCardApi.getFriendCards(currPage, 1);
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
            // Only a pull resets the page; a non-pull load re-requests whatever currPage already
            // holds.
            reSet();
        }
        Observable<FriendCardList> observable = friendCardApi.getFriendCards(currPage, 1);
        // The request is wrapped by ObserverOperator with a key that includes the page number,
        // e.g. page 1 gives "HAWK_KEY_HOME_FRIENDINFO1".
        subscribe(
                ObserverOperator.operatorOb(observable, "HAWK_KEY_HOME_FRIENDINFO" + currPage, pullToRefresh),
                pullToRefresh);
    }

    @Override
    protected void onLoadMoreNext(FriendCardList data) {
        updatePageInfo(data);
        super.onLoadMoreNext(data);
    }

    @Override
    protected void onNext(FriendCardList data) {
        updatePageInfo(data);
        super.onNext(data);
    }

    private void updatePageInfo(FriendCardList data) {

        // A null reply leaves totalPage, currPage and the load-more state untouched.
        if (data != null) {
            totalPage = data.getTotalPage();
            // The server's page number overwrites the local counter, so it also corrects any drift
            // from loadMore.
            currPage = data.getCurrPage();
            // With currPage 1 and totalPage 3, load-more is enabled; at 3 of 3 it is disabled; if
            // currPage exceeds totalPage, neither call is made.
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

    public void tagClick(Tag tag) {
        // The current support flag picks the action, so repeated clicks alternate between like and
        // cancel.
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
        if (comment.getIsVote()) {    //之前是否点赞了
            commentCancelLike(comment);
        } else {
            commentLike(comment);
        }
    }

    public void answerCancelLike(Answer answer) {


        // The local model is changed before the request is sent, so the change shows at once
        // instead of waiting for the server.
        answer.doCancelLike();
        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        // A new CommentApi is created for each call, unlike tagApi, which is a field.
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
        // Tag likes go through TagApi with the tag's friend user id and tag id, not through
        // CommentApi.
        tag.doLike();
        Observable<BaseModel> obs = tagApi.like(tag.getFriendUserId(), tag.getId());
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());

    }

    public void tagCancelLike(Tag tag) {
        tag.doCancelLike();
        Observable<BaseModel> obs = tagApi.cancelLike(tag.getFriendUserId(), tag.getId());
        AppProvide.applyScheduler(obs).subscribe(getCommonSubscriber());

    }

    public void showFriendSpace(FriendCard card) {
        // Navigation happens only while a view is attached, since the activity comes from the
        // view.
        if(isViewAttached()){
            AppProvide.intentStarter().showFriendSpace(getView().getMainActivity(),card);
        }
    }

    public void showCommentPage(Comment comment) {
        if (isViewAttached()) {
            AppProvide.intentStarter().showCommentDetail(getView().getMainActivity(), comment, 0);
        }
    }

    @Override
    protected Observable<FriendCardList> applyScheduler(Observable<FriendCardList> observable) {
        // Both list loads and load-more pass through the same transformer taken from AppProvide.
        return observable.compose(transformer);
    }

    protected Observable<HotAskList> applySchedulerAsk(Observable<HotAskList> observable) {
        return observable.compose(transformer);
    }


    /**
     * A new subscriber is built per call; its overrides only delegate to BaseSubscriber, and
     * onNext also logs the reply.
     */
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
