/*
 * Presents one main comment and its paged replies, and carries out the actions a user can take on
 * them. Reply lists are fetched with friendUserId, commentId and currPage. Each response
 * overwrites currPage and totalPage and turns the view's load-more on or off, while the base
 * presenter delivers the list itself. The other requests (detail, reply, like or tread, blacklist,
 * report, appeal) are each subscribed on their own. All but the detail request report back through
 * toasts, event-bus posts or a new screen rather than the view. Starting a chat first looks for an
 * existing conversation keyed by the comment id, and only when none is found fetches the owner's
 * chat profile and creates one.
 */
package com.zenlanor.uping.main.comment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.leanchat.api.ChatApi;
import com.zenlanor.leanchat.model.ChatUserModel;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.ComplaintResult;
import com.zenlanor.uping.model.event.BaseModelEvent;
import com.zenlanor.uping.model.event.FriendSpaceEvent;
import com.zenlanor.uping.model.event.MeSpaceEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.BlackListApi;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.ComplaintApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Keeps friendUserId and commentId fixed for its lifetime and sends both with every comment-API
 * request, so one presenter instance serves exactly one main comment and its replies.
 */
public class CommentDetailPresenter extends BaseLoadMoreRxPresenter<CommentDetailView, CommentsList> {
    /**
     * 用户id
     */
    private String friendUserId;
    /**
     * 评论id
     */
    private String commentId;
    /**
     * Page count last reported by the server; each reply-list response rewrites it, and it is
     * compared with currPage to decide whether more pages remain.
     */
    private int totalPage;

    TagApi tagApi = RestUtils.createApi(TagApi.class);
    CommentApi commentApi = RestUtils.createApi(CommentApi.class);

    /**
     * Shared scheduler transformer composed onto most requests; addBlackList and
     * getChatUserModelFromServer build their own AndroidSchedulerTransformer instead.
     */
    SchedulerTransformer transformer = AppProvide.schedulerTransformer();
    /**
     * Holds the comment between submitComplaintComment and its response so the appeal id can be
     * written onto it; a second call made before the first response arrives replaces it.
     */
    private Comment comment;

    public CommentDetailPresenter(String commentId, String friendUserId) {
        this.commentId = commentId;
        this.friendUserId = friendUserId;
        // Resets the base class's paging state before any request, because
        // loadCommentsReply(false) sends currPage as it stands without resetting it.
        reSet();
    }

    /**
     * Asks for the page after currPage; the increment happens before the request, which is why
     * onLoadMoreError has to step it back.
     */
    public void loadMore() {
        currPage++;
        Observable<CommentsList> observable = commentApi.getReplyCommentList(friendUserId, commentId, currPage).flatMap(new Func1<CommentsList, Observable<CommentsList>>() {
            @Override
            public Observable<CommentsList> call(CommentsList dataCommentsList) {
                totalPage = dataCommentsList.getTotalPage();
                // The server's page number replaces the local one, so paging realigns to whatever
                // page was actually returned. Example: totalPage 3 with currentPage 2 enables
                // load-more, currentPage 3 disables it, and currentPage 4 matches neither branch,
                // leaving the load-more state unchanged.
                currPage = dataCommentsList.getCurrentPage();
                if (currPage < totalPage) {
                    if (isViewAttached())
                        getView().enableLoadmore();
                } else if (currPage == totalPage) {
                    if (isViewAttached())
                        getView().disableLoadmore();
                }
                // Passes the response on unchanged; the flatMap is used only for the paging side
                // effects above.
                return Observable.just(dataCommentsList);
            }
        });
        // Handed to the base presenter's subscribe without a pull-to-refresh flag, unlike
        // loadCommentsReply.
        subscribe(observable);
    }

    @Override
    protected void onLoadMoreError(Throwable e) {
        // The page was advanced for the failed request, so the next load-more asks for it again.
        currPage--;
        super.onLoadMoreError(e);
    }

    /**
     * Loads the current reply page; with pullToRefresh the paging state is reset first, otherwise
     * currPage is sent as it is. The response handling matches loadMore's.
     */
    public void loadCommentsReply(boolean pullToRefresh) {
        if (pullToRefresh) {
            reSet();
        }
        Observable<CommentsList> observable = commentApi.getReplyCommentList(friendUserId, commentId, currPage).flatMap(new Func1<CommentsList, Observable<CommentsList>>() {
            @Override
            public Observable<CommentsList> call(CommentsList dataCommentsList) {
                totalPage = dataCommentsList.getTotalPage();
                currPage = dataCommentsList.getCurrentPage();
                if (currPage < totalPage) {
                    if (isViewAttached())
                        getView().enableLoadmore();
                } else if (currPage == totalPage) {
                    if (isViewAttached())
                        getView().disableLoadmore();
                }
                return Observable.just(dataCommentsList);
            }
        });
        // The pullToRefresh flag goes on to the base presenter's subscribe along with the
        // observable.
        subscribe(observable, pullToRefresh);
    }

    @Override
    protected Observable<CommentsList> applyScheduler(Observable<CommentsList> observable) {
        // Overrides the base hook so list observables are composed with the shared transformer.
        return observable.compose(this.transformer);
    }

    /**
     * Posts a reply to the main comment. The outcome reaches listeners only through the event bus,
     * never through the view.
     */
    public void replyComment(String replyContent) {
        LogUtils.e("回复评论 friendUserId=" + friendUserId + " commentId=" + commentId + " 内容=" + replyContent);
        Observable<BaseModel> observable = commentApi.replyComment(friendUserId, replyContent, commentId);
        subscribeCommentReply(observable);
    }

    protected void subscribeCommentReply(Observable<BaseModel> observable) {
        Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e("上传评论成功" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(BaseModel baseModel) {
                super.onNext(baseModel);
                LogUtils.e("回复结果内容" + baseModel.toString());
                // Every reply response is posted wrapped in a BaseModelEvent, whatever its code,
                // so subscribers must check the code themselves.
                AppProvide.eventBus().post(new BaseModelEvent(baseModel));
            }
        };
        observable.compose(this.transformer).subscribe(subscriber);
    }

    /**
     * Fetches the main comment itself; its replies are loaded separately through loadCommentsReply
     * and loadMore.
     */
    public void loadCommentDetail() {
        Observable<Comment> observable = commentApi.getMainCommentDetail(friendUserId, commentId);
        subscribeCommentDetail(observable);
    }

    protected void subscribeCommentDetail(Observable<Comment> observable) {
        Subscriber<Comment> subscriber = new BaseSubscriber<Comment>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Comment comment) {
                super.onNext(comment);
                // The view may have detached by the time the response arrives, in which case the
                // result is dropped.
                if (isViewAttached())
                    getView().setCommentDetail(comment);
            }
        };
        observable.compose(this.transformer).subscribe(subscriber);
    }


    /**
     * Likes or treads a reply under the main comment. The from value picks which space screen is
     * told of the change: 1 friend space, 2 own space, anything else none.
     */
    public void commentlikeOrTread(String commentReplayId, String operation, final int from) {
        Observable<BaseModel> baseObservable = commentApi.likeOrTread(friendUserId, commentId, commentReplayId, operation);
        subscribeCommentlikeOrTread(baseObservable, from);

    }

    /**
     * Undoes a like or tread and shares the response handling with commentlikeOrTread.
     */
    public void commentCancellikeOrTread(String commentReplayId, String operation, final int from) {
        Observable<BaseModel> baseObservable = commentApi.cancelLikeOrTread(friendUserId, commentId, commentReplayId, operation);
        subscribeCommentlikeOrTread(baseObservable, from);
    }


    protected void subscribeCommentlikeOrTread(Observable<BaseModel> observable, final int from) {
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
            public void onNext(BaseModel baseModel) {
                super.onNext(baseModel);
                // Code 1 means success, and only then is an event with event type 1 posted to the
                // screen chosen by from. Any other code toasts the server's message; concatenating
                // with an empty string turns a null message into the text null.
                if (baseModel.getCode() == 1) {
                    if (from == 1) {
                        FriendSpaceEvent friendSpaceEvent = new FriendSpaceEvent();
                        friendSpaceEvent.setEventType((byte)1);
                        AppProvide.eventBus().post(friendSpaceEvent);
                    }else if(from==2){
                        MeSpaceEvent meSpaceEvent = new MeSpaceEvent();
                        meSpaceEvent.setEventType((byte)1);
                        AppProvide.eventBus().post(meSpaceEvent);
                    }
                } else {
                    Toast.makeText(AppProvide.applicationContext(), "" + baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        observable.compose(this.transformer).subscribe(subscriber);
    }

    /**
     * 添加黑名单
     */
    public void addBlackList(String toUserId, String reportPhotoJpg, String reportNickName, String reportPhotoLocation) {
        // Adds toUserId to the blacklist together with the reported photo, nickname and photo
        // location. The result is shown only as a toast.
        BlackListApi blackListApi = RestUtils.createApi(BlackListApi.class);
        Observable<BaseModel> observable = blackListApi.createBlackUser(toUserId, reportPhotoJpg, reportNickName, reportPhotoLocation, "2");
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
            public void onNext(BaseModel tokenInfo) {
                super.onNext(tokenInfo);
                if (tokenInfo.getCode() == 1) {
                    String message = tokenInfo.getMessage();
                    // A success with no message still gives feedback by falling back to a fixed
                    // success text.
                    if (TextUtils.isEmpty(message)) {
                        message = "添加成功";
                    }
                    Toast.makeText(AppProvide.applicationContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppProvide.applicationContext(), "" + tokenInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Composed with a fresh AndroidSchedulerTransformer rather than the shared transformer.
        observable.compose(new AndroidSchedulerTransformer<>()).subscribe(subscriber);
    }

    /**
     * 提交举报投诉
     */
    public void submitReportComplaint(String fromuserid, String reportcommentid, String reportReplyComment) {

        // Reports a comment or reply; the outcome is shown only as a toast.
        ComplaintApi complaintApi = RestUtils.createApi(ComplaintApi.class);
        Observable<BaseModel> baseObservable = complaintApi.complainComment(fromuserid, reportcommentid, reportReplyComment);
        subscribeCreateComplainUser(baseObservable);

    }

    protected void subscribeCreateComplainUser(Observable<BaseModel> observable) {

        Subscriber<BaseModel> subscription = new BaseSubscriber<BaseModel>() {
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
                // Code 1 shows a fixed success text; any other code shows the server's message.
                if (updatePushStatus.getCode() == 1) {
                    Toast.makeText(AppProvide.applicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppProvide.applicationContext(), "" + updatePushStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.compose(this.transformer).subscribe(subscription);
    }

    /**
     * Appeals against the given comment on behalf of toUserId. The comment is stored in the field
     * so the response handler can attach the appeal id, and it must be non-null because its id is
     * read at once.
     */
    public void submitComplaintComment(Comment comment, String toUserId) {
        this.comment = comment;
        ComplaintApi complaintApi = RestUtils.createApi(ComplaintApi.class);
        Observable<ComplaintResult> baseObservable = complaintApi.createAppealComment(comment.getId(), toUserId);
        subscribeCreateComplaintComment(baseObservable);
    }

    //申诉评论
    protected void subscribeCreateComplaintComment(Observable<ComplaintResult> observable) {
        Subscriber<ComplaintResult> subscription = new BaseSubscriber<ComplaintResult>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ComplaintResult complaintResult) {
                super.onNext(complaintResult);
                if (complaintResult.getCode() == 1) {
                    // The appeal id is written onto the stored comment before the complaint screen
                    // is opened with that comment's complaint data.
                    comment.setAppealId(complaintResult.getAppealId());
                    AppProvide.intentStarter().showComplaint(AppProvide.applicationContext(),comment.getCompaint(), 3, 3);
                } else {
                    Toast.makeText(AppProvide.applicationContext(), "" + complaintResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.compose(this.transformer).subscribe(subscription);

    }

    /**
     * 跳转到聊天界面
     */
    public void startChat(Comment comment, UserInfo userInfo) {
        // The chat partner is the comment's author and the comment id serves as the conversation
        // token, so each comment gets its own conversation between the same two users.
        final String otherId = comment.getFromUserId(); //对方id
        final String token = comment.getId();      //评论id（token）
        final String ownerId = AppProvide.dataCenter().getUserID(); //自己id
        //查询是否有token对应的会话
        LeanChatUtil.queryConversation(ownerId, otherId, token, new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                // The first match is reused. A query error, a null or empty result, or a null
                // first entry all fall through to fetching the profile and creating a new
                // conversation.
                if (e == null && list != null && list.size() > 0) {
                    AVIMConversation conversation = list.get(0);
                    if (conversation != null) {
                        LeanChatUtil.startChatActivity(otherId, conversation);
                    } else {
                        getChatUserModelFromServer(otherId, token, userInfo, comment);
                    }
                } else {
                    getChatUserModelFromServer(otherId, token, userInfo, comment);
                }
            }
        });
    }

    /**
     * 从服务器读取聊天用户信息，再创建会话
     */
    private void getChatUserModelFromServer(String otherId, String token, final UserInfo userInfo, final Comment comment) {
        // A null or empty partner id stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(otherId)) {
            Toast.makeText(ChatManager.getContext(), ChatManager.getContext().getString(R.string.chat_userid_not_null), Toast.LENGTH_SHORT).show();
            return;
        }

        // The chat API is created with its own base address rather than the default one.
        ChatApi chatApi = RestUtils.createApi(ChatApi.class, "http://203.0.113.10/im");
        final String ownerId = AppProvide.dataCenter().getUserID();
        // All three ids are parsed as longs before the request is made, so a non-numeric or null
        // partner, token or owner id throws NumberFormatException here.
        Observable<ChatUserModel> observable = chatApi.getChatUser(Long.valueOf(otherId), Long.valueOf(token), Long.valueOf(ownerId));
        Subscriber<ChatUserModel> mSubscriber = new BaseSubscriber<ChatUserModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ChatUserModel chatUserModel) {
                super.onNext(chatUserModel);
                // Only code 1 goes on to create a conversation; any other code ends without
                // feedback.
                if (chatUserModel.getCode() == 1) {
                    ChatUserModel.Data data = chatUserModel.getData();
                    Log.i("ChatDebug", "data.name:" + data.getNickName());
                    Log.i("ChatDebug", "data.image:" + data.getHeadImage());
                    String ownerId = AppProvide.dataCenter().getUserID();
                    // The owner's entry takes its avatar and nickname from the server response,
                    // and the caller-supplied userInfo stands for the other side.
                    UserInfo owner = new UserInfo();
                    owner.setClientId(ownerId);
                    owner.setAvatarUrl(data.getHeadImage());
                    owner.setUsername(data.getNickName());
                    ArrayList<UserInfo> userInfos = new ArrayList<>();
                    userInfos.add(owner);
                    userInfos.add(userInfo);
                    ChatFromInfo fromInfo = new ChatFromInfo();
                    fromInfo.setFromtype(1);
                    // The opening context message is built from a string resource filled with the
                    // friend's mobile, wrapped in & marks, and the comment text. It is then cut to
                    // 50 characters; a 72-character result keeps its first 50.
                    String tokenUserMobile =  ChatManager.getContext().getString(R.string.im_from);
                    String mobile = AppProvide.dataCenter().getMobileById(comment.getFriendUserId());
                    tokenUserMobile = String.format(tokenUserMobile,"&"+mobile+"&",comment.getCommentContent());
                    if(tokenUserMobile.length() > 50){
                        tokenUserMobile = tokenUserMobile.substring(0,50);
                    }
                    fromInfo.setContent(tokenUserMobile);
                    createConversationAndStartChat(ownerId, otherId, userInfos, fromInfo, token);
                }
            }
        };
        observable.compose(new AndroidSchedulerTransformer<>()).subscribe(mSubscriber);
    }

    /**
     * 创建新对话，然后跳转到聊天界面
     */
    private void createConversationAndStartChat(final String myId, final String otherId,
                                                ArrayList<UserInfo> userInfos,
                                                ChatFromInfo fromInfo,
                                                String token) {
        // Registers both users' infos with the chat helper before the conversation is created.
        LeanChatUtil.initChatUserInfos(userInfos);
        // Created with the same token that startChat queries by, so a later chat from this comment
        // can find this conversation.
        LeanChatUtil.createConversation(myId, otherId, token, userInfos, fromInfo, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                // On failure the error is logged and toasted.
                if (e != null) {
                    //会话创建失败
                    LogUtils.i("ChatDebug", "CommentDetailPresenter createConversatinAndStartChat error e:" + e);
                    LogUtils.i("ChatDebug", "CommentDetailPresenter  avimConversation:" + avimConversation);
                    Toast.makeText(AppProvide.applicationContext(), "会话创建失败", Toast.LENGTH_SHORT).show();
                } else {
                    //会话创建成功
                    LeanChatUtil.startChatActivity(otherId, avimConversation);
                }
            }
        });
    }

}
