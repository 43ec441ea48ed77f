/*
 * Presenter for one user's space, identified by the id passed to the constructor. It loads that
 * user's comment pages and tag list, sends like and tread actions for comments and tags, and
 * uploads a new avatar. Every request goes through the shared scheduler transformer and ends in a
 * BaseSubscriber, which reaches the view only while it is attached. currPage (inherited) and
 * totalPage carry paging state between calls, and updataPageInfo turns them into the view's
 * load-more switch. An avatar upload runs in three steps: the image upload callback stores the
 * upload key in mKey and calls updateHead and getQNToken, and the token reply joins its URL prefix
 * with mKey to form the saved avatar URL.
 */
package com.zenlanor.uping.main.me;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.account.QiniuToken;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.TagList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.FriendSpaceApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.rest.api.UpdateHeadApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MeSpacePresenter extends BaseLoadMoreRxPresenter<MeSpaceView, CommentsList> {

    TagApi tagApi;
    CommentApi commentApi;
    SchedulerTransformer transformer;
    FriendSpaceApi friendSpaceApi;
    private String friendId;
    UpdateHeadApi updateHeadApi;
    /**
     * Key of the most recent successful image upload; subscribeQNToken reads it when the token
     * reply arrives, not the key passed to getQNToken.
     */
    String mKey;
    private int totalPage;
    /**
     * Hot comment count taken from the latest comment page; getHotCommentCount returns it.
     */
    private int hotCommentCount;

    /**
     * @param fId 要查看好友空间的用户
     */
    public MeSpacePresenter(String fId) {
        // Used for every comment page request; loadFriendSpaceTags takes its user id as an
        // argument instead.
        this.friendId = fId;
        friendSpaceApi = RestUtils.createApi(FriendSpaceApi.class);
        Log.e("this.friendId", "" + friendId);

        tagApi = RestUtils.createApi(TagApi.class);
        commentApi = RestUtils.createApi(CommentApi.class);
        updateHeadApi = RestUtils.createApi(UpdateHeadApi.class);
        transformer = AppProvide.schedulerTransformer();
    }


    public void commentlikeOrTread(Comment comment, String lora) {
        LogUtils.e("commentApicommentApi" + lora);
        // Like and cancel both go through subscribeBaseModel, so the view is not updated; only a
        // failure message is shown.
        Observable<BaseModel> beobservable = commentApi.likeOrTread(AppProvide.dataCenter().getUserID(), comment.getId
                (), "-1", lora);
        subscribeBaseModel(beobservable);
    }

    public void commentCancellikeOrTread(Comment comment, String lora) {
        Observable<BaseModel> beobservable = commentApi.cancelLikeOrTread(AppProvide.dataCenter().getUserID(),
                comment
                        .getId(), "-1", lora);
        subscribeBaseModel(beobservable);
    }

    /**
     * Shared handler for plain BaseModel replies; errors go only to BaseSubscriber's default
     * handling.
     */
    protected void subscribeBaseModel(Observable<BaseModel> obj) {
        Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel baserespinse) {
                super.onNext(baserespinse);
                // A code of 1 counts as success; any other code shows the server message as a
                // short toast, and a null message shows as "null".
                if (baserespinse.getCode() != 1)
                    Toast.makeText(AppProvide.applicationContext(), "" + baserespinse.getMessage(), Toast.LENGTH_SHORT).show();


            }
        };
        obj.compose(transformer).subscribe(subscriber);
    }

    public void tagLike(Tag bTag) {
        // The tag's local state is flipped before the request, and the request is chosen from the
        // state before the flip: a tag not yet supported gets doLike and a like request. The local
        // change stays even if the request fails.
        if (!bTag.getIsSupport()) {
            bTag.doLike();
            subscribeBaseModel(tagApi.like(AppProvide.dataCenter().getUserID(), bTag.getId()));
        } else {
            bTag.doCancelLike();
            subscribeBaseModel(tagApi.cancelLike(AppProvide.dataCenter().getUserID(), bTag.getId()));
        }
    }

    public void loadMore() {
        // The page number is raised before the request, and the error handler lowers it again, so
        // a failed call leaves the next attempt on the same page. On success updataPageInfo
        // replaces it with the page number from the server.
        currPage++;
        Observable<CommentsList> observable = friendSpaceApi.getUserCommentList(friendId, currPage, 1)
                .doOnNext(new Action1<CommentsList>() {
                    @Override
                    public void call(CommentsList commentsList) {
                        updataPageInfo(commentsList);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        currPage--;
                    }
                });
        subscribe(observable);
    }


    public void loadFriendSpaceComments(boolean forceUpdate) {
        if (forceUpdate) {
            // Only a forced update resets state first; otherwise the request uses the current
            // currPage, which is not incremented here, so no rollback on error is needed.
            reSet();
        }
        Observable<CommentsList> commentLists = friendSpaceApi.getUserCommentList(friendId, currPage, 1)
                .doOnNext(new Action1<CommentsList>() {
                    @Override
                    public void call(CommentsList commentsList) {
                        updataPageInfo(commentsList);
                    }
                });
        // The stream is wrapped by ObserverOperator under this key and the forceUpdate flag, and
        // the flag is also passed to subscribe.
        commentLists = ObserverOperator.operatorOb(commentLists, "HAWK_KEY_ME_INFOS",
                forceUpdate);
        subscribe(commentLists, forceUpdate);
    }

    /**
     * 更新 评论数据
     *
     * @param data
     */
    public void updataPageInfo(CommentsList data) {
        // A null page is ignored and leaves all paging state as it was.
        if (data != null) {
            totalPage = data.getTotalPage();
            currPage = data.getCurrentPage();
            Log.e("totalPage", " " + currPage);
            // With totalPage 3, current page 2 enables load more and page 3 disables it; a current
            // page above the total changes neither, so the view keeps its previous setting.
            if (currPage < totalPage) {
                if (isViewAttached()) {
                    getView().enableLoadmore();
                }
            } else if (currPage == totalPage) {
                if (isViewAttached()) {
                    getView().disableLoadmore();
                }
            }
            hotCommentCount = data.getHotCount();
        }
    }

    /**
     * 获取好友的 热评数
     *
     * @return
     */
    protected int getHotCommentCount() {
        return hotCommentCount;
    }


    @Override
    protected Observable<CommentsList> applyScheduler(Observable<CommentsList> commentList) {
        // Comment pages are scheduled with the same transformer as the other requests here.
        return commentList.compose(transformer);
    }

    public void loadFriendSpaceTags(String userId) {
        Observable<TagList> spaceTags = tagApi.getTagList(userId);
        spaceTags = ObserverOperator.operatorOb(spaceTags, "HAWK_KEY_ME_TAGS");
        subscribeSpaceTags(spaceTags);
    }

    protected void subscribeSpaceTags(Observable<TagList> obj) {
        Subscriber<TagList> subscriber = new BaseSubscriber<TagList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(TagList baserespinse) {
                super.onNext(baserespinse);
                // The tag list is handed over only while a view is attached; otherwise the reply
                // is dropped.
                if (isViewAttached()) {
                    getView().setSpaceTags(baserespinse.tags);
                }
            }
        };
        obj.compose(transformer).subscribe(subscriber);
    }


    public void uploadAvatar(Bitmap bitmap) {
        if (isViewAttached()) {
            // The indicator is shown first and is hidden either by a failed upload below or by the
            // updateHead reply or error.
            getView().showUpdateAvatarLoading();
        }
        byte[] data;
//      返回读入的字节流文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
//      1.输出的位图对象。  2.压缩的格式png,jpg。  3.输入的压缩率。（0是最差，100）  4.output为输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // The bitmap is encoded as JPEG at quality 80 before upload.
        data = baos.toByteArray();
        AppProvide.qiniuUploadUitls().uploadImage(0, data, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.d("debug:key = " + key + ",info = " + info + ",response = " + response);
                // A null info or any status other than 200 counts as failure and only hides the
                // indicator.
                if (info != null && info.statusCode == 200) {
                    // This string is only logged; the stored avatar URL comes from the token reply
                    // instead.
                    String fileRealUrl = "avatar-cdn.example" + key;
                    mKey = key;
                    // updateHead and getQNToken run in parallel with no ordering between their
                    // replies.
                    updateHead(key);
                    getQNToken("s");
                    LogUtils.d("debug:fileRealUrl = " + fileRealUrl);
                } else if (isViewAttached()) {
                    getView().hideUpdateAvatarLoading();
                }
            }
        }, null);
    }

    /**
     * 获取 七牛key换取 URL
     *
     * @param key
     */
    public void getQNToken(String key) {
        Observable<QiniuToken> beobservable = updateHeadApi.getQNToken(key);
        subscribeQNToken(beobservable);
    }

    protected void subscribeQNToken(Observable<QiniuToken> obj) {
        Subscriber<QiniuToken> subscriber = new BaseSubscriber<QiniuToken>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(QiniuToken baserespinse) {
                //返回真实的url respinse.urlprefix+key
                super.onNext(baserespinse);
                // For example a prefix "p/" and mKey "k" store "p/k" as the user avatar.
                String u1 = baserespinse.getUrlPrefix() + mKey;
                AppProvide.dataCenter().setUserAvatar(u1);
                LogUtils.e("AppProvide.dataCenter().getUserAvatar()" + u1);
            }
        };
        obj.compose(transformer).subscribe(subscriber);
    }

    /**
     * 通知更新头像
     *
     * @param key
     */
    public void updateHead(String key) {
        Observable<BaseModel> beobservable = updateHeadApi.updateHeadImage(key);
        subscribeUpdateHead(beobservable);
    }

    protected void subscribeUpdateHead(Observable<BaseModel> obj) {
        Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().hideUpdateAvatarLoading();
                }
            }

            @Override
            public void onNext(BaseModel baserespinse) {
                super.onNext(baserespinse);
                // The loading indicator shown by uploadAvatar is hidden when this reply or an
                // error arrives and the view is still attached.
                if (isViewAttached()) {
                    getView().hideUpdateAvatarLoading();
                }
            }
        };
        obj.compose(transformer).subscribe(subscriber);
    }
}
