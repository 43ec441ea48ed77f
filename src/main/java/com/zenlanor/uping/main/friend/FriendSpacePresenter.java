/*
 * Drives a friend's profile space: paging through the friend's comments, liking tags and comments
 * or cancelling those likes, posting comments and tags, blacklisting the friend and opening a
 * chat. Each action builds a request from a REST API interface, composes a scheduler transformer,
 * and subscribes a BaseSubscriber whose onNext treats code 1 as success. Results reach the screen
 * either through FriendSpaceView, behind a view check, or through the app event bus for submitted
 * comments and chat user lookups. Comment paging shares currPage from the base class with
 * totalPage here. After each response, the server's page numbers overwrite the local ones.
 */
package com.zenlanor.uping.main.friend;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.leanchat.api.ChatApi;
import com.zenlanor.leanchat.model.ChatUserModel;
import com.zenlanor.leanchat.model.GetChatUserModeEvent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentSubmited;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.TagList;
import com.zenlanor.uping.model.event.FriendSpaceEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.BlackListApi;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.FriendSpaceApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FriendSpacePresenter extends BaseLoadMoreRxPresenter<FriendSpaceView, CommentsList> {
	/**
	 * Friend whose space is shown; it is the target of comment paging, comment likes and tag
	 * likes, and part of the comment cache key.
	 */
	private String friendId;
	FriendSpaceApi friendSpaceApi;
	TagApi tagApi;
	CommentApi commentApi;
	
	SchedulerTransformer transformer;
	
	/**
	 * Page count last reported by the server; it is compared with currPage to decide whether
	 * load-more stays enabled.
	 */
	private int totalPage;
	/**
	 * Hot comment count taken from the first-page load only; loadMore never changes it.
	 */
	private int hotCommentCount;

	public FriendSpacePresenter(String friendId) {
		this.friendId = friendId;

		friendSpaceApi = RestUtils.createApi(FriendSpaceApi.class);
		tagApi = RestUtils.createApi(TagApi.class);
		commentApi = RestUtils.createApi(CommentApi.class);

        // Shared transformer composed onto most requests here; addBlackList and getChatUser build
        // their own AndroidSchedulerTransformer instead.
        transformer =AppProvide.schedulerTransformer();
	}
	
	/**
	 * The operation string is passed through unchanged, and the reply is only checked for an error
	 * code in subscribeBaseModel.
	 */
	public void commentlikeOrTread(Comment comment,String operation){
		
		Observable<BaseModel>  baseObservable= commentApi.likeOrTread(friendId, comment.getId(), "-1", operation);
		subscribeBaseModel(baseObservable);
	}
	
	public void commentCancellikeOrTread(Comment comment,String operation){
		
		Observable<BaseModel>  baseObservable= commentApi.cancelLikeOrTread(friendId, comment.getId(), "-1", operation);
		subscribeBaseModel(baseObservable);
	}
	
	/**
	 * Used by both comment like and cancel calls. A code other than 1 toasts the server message,
	 * code 1 does nothing further, and transport errors are left to BaseSubscriber.onError.
	 */
	protected void subscribeBaseModel(Observable<BaseModel> observable){
		Subscriber<BaseModel> baseModelSubscriber = new BaseSubscriber<BaseModel>(){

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
				
				if(baseModel.getCode()!=1){    //出错的话，提示
					// Concatenating with an empty string shows "null" instead of throwing when the
					// message is missing.
					Toast.makeText(AppProvide.applicationContext(), ""+baseModel.getMessage(), Toast.LENGTH_SHORT).show();	
				}
			}
		};
		
		observable.compose(transformer).subscribe(baseModelSubscriber);
	}
	
	public void tagLike(Tag tag){
		
		Observable<BaseModel> baseObservable;
		if(!tag.getIsSupport()){       //确定是点赞，就是说，这个标签对我来说，是没有点赞的
			
			//异地模拟数据,点赞就当已经成功了
			tag.doLike();
			
			// The tag's local state is changed before the request is sent; the reply only leads to
			// a toast when its code is not 1.
			baseObservable= tagApi.like(friendId, tag.getId());
		}else{   //取消点赞，就是说，这个标签对我来说，是已经点赞了的
			
			//异地模拟数据,取消点赞就当已经成功了
			tag.doCancelLike();
			
			baseObservable= tagApi.cancelLike(friendId, tag.getId());
		}
		
		subscribeTagLikeOrCancel(baseObservable);
	}

	/**
	 * Same handling as subscribeBaseModel: any code other than 1 toasts the server message.
	 */
	protected void subscribeTagLikeOrCancel(Observable<BaseModel> observable){
		
		Subscriber<BaseModel> baseModelSubscriber = new BaseSubscriber<BaseModel>(){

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
				
				if(baseModel.getCode()!=1){   //如果出错啦，就提示
					Toast.makeText(AppProvide.applicationContext(), ""+baseModel.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		
		observable.compose(transformer).subscribe(baseModelSubscriber);
	}
	
	public void submitComment(String userId,String content){
		LogUtils.e("添加新评论 好友userId="+userId +" 内容="+content);
		
		// The comment goes to the userId argument, not to the friendId field, so callers choose
		// the target.
		Observable<CommentSubmited> observable = commentApi.commentUserFree(userId, content);
		subscribeCommentSubmited(observable);
	}
	
	protected void subscribeCommentSubmited(Observable<CommentSubmited> observable){
		
		final Subscriber<CommentSubmited> commentSubmitedSubscriber = new BaseSubscriber<CommentSubmited>(){

			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				LogUtils.e("上传评论成功"+e.getLocalizedMessage());
			}

			@Override
			public void onNext(CommentSubmited commentSubmited) {
				super.onNext(commentSubmited);
				
				// Only a code-1 reply is broadcast; other codes and errors produce no event, so
				// listeners hear nothing on failure.
				if(commentSubmited.getCode()==1){
					LogUtils.e("上传内容"+commentSubmited.toString());
					
					//发射事件
					FriendSpaceEvent event = new FriendSpaceEvent();
					// Type 0 is the only event type set in this presenter, and it carries the
					// submitted comment.
					event.setEventType((byte) 0);
					event.setCommentSubmited(commentSubmited);
					
					AppProvide.eventBus().post(event);
				}
				
			}
		};
		
		observable.compose(transformer).subscribe(commentSubmitedSubscriber);
		
	}
	

	//添加加载更多的评论 的方法
	public void loadMore() {
		// Advance before building the request so it asks for the next page, for example page 1
		// becomes 2.
		currPage++;
		Observable<CommentsList> observable = friendSpaceApi.getUserCommentList(friendId,currPage, 1).flatMap(
				new Func1<CommentsList, Observable<CommentsList>>() {

					@Override
					public Observable<CommentsList> call(final CommentsList comments) {

						try {
							totalPage = comments.getTotalPage();
							// The server's numbers replace the local ones. Example: totalPage 5
							// with currentPage 2 enables load-more, and currentPage 5 disables it.
							// If currentPage exceeded totalPage, neither view method would run.
							currPage = comments.getCurrentPage();

							if (currPage < totalPage) {    //总数大于当前页
								// 说明还有更多
								if (isViewAttached()) {
									getView().enableLoadmore();
								}
							} else if (currPage == totalPage) {
								// 没有更多数据
								if (isViewAttached()) {
									getView().disableLoadmore();
								}

							}

						} catch (Exception e) {
							// Throwing inside flatMap makes Rx deliver the error to the
							// subscriber's onError instead of emitting the page.
							throw new RuntimeException("服务器数据异常");
						}
						
						return Observable.just(comments);
					}
				});

		subscribe(observable);
	}

	@Override
	protected void onLoadMoreError(Throwable e) {
		// The page was advanced for the failed request, so the next load-more asks for it again.
		currPage--;
		super.onLoadMoreError(e);
	}
	

	public void loadFriendSpaceComments(boolean pullToRefresh){
		
		if(pullToRefresh){   //if it comes from swipeReFresh
			// reSet runs before currPage is read below, so whatever it changes in the paging state
			// applies to this request.
			reSet();
		}
			
		Observable<CommentsList> observable = friendSpaceApi.getUserCommentList(friendId,currPage, 1).flatMap(
				new Func1<CommentsList, Observable<CommentsList>>() {

					@Override
					public Observable<CommentsList> call(final CommentsList comments) {

						try {
							totalPage = comments.getTotalPage();
							currPage = comments.getCurrentPage();

							if (currPage < totalPage) {
								// 说明还有更多
								if (isViewAttached()) {
									getView().enableLoadmore();
								}
							} else if (currPage == totalPage) {
								// 没有更多数据
								if (isViewAttached()) {
									getView().disableLoadmore();
								}

							}
							
							// Only this first-page path records the hot count; getHotCommentCount
							// returns 0 until a response sets it.
							hotCommentCount = comments.getHotCount();

						} catch (Exception e) {
						}
						
						return Observable.just(comments);
					}
				});

		// The request is wrapped by ObserverOperator.operatorOb under a key built from friendId,
		// and the refresh flag goes to both that wrapper and the base subscribe.
		subscribe(ObserverOperator.operatorOb(observable,"HAWK_KEY_FRIEND_INFO_"+friendId, pullToRefresh),pullToRefresh);
	}
	
	//获取热评的条数
	protected int getHotCommentCount(){
		return hotCommentCount;
	}
	
	@Override
	protected Observable<CommentsList> applyScheduler(Observable<CommentsList> observable) {
		// Overrides the base presenter's scheduler hook with the shared transformer created in the
		// constructor.
		return observable.compose(transformer);
	}
	
	//好友空间 贴上标签
	public void pasteFriendSpaceTag(String userIds,String tag){
		LogUtils.e("贴标签内容(编码后)="+tag);
		
		// Both userIds and tag are passed to pasteMoreTag exactly as the caller gave them.
		Observable<BaseModel> baseObservable= tagApi.pasteMoreTag(userIds, tag);
		subscribePasteFriendSpaceTag(baseObservable);
	}
	
	protected void subscribePasteFriendSpaceTag(Observable<BaseModel> baseObservable){
		Subscriber<BaseModel> pasteTagSubscriber= new BaseSubscriber<BaseModel>(){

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
				// With a view, the raw result goes to setResult and the view decides what to show.
				// Without one, a toast reports success on code 1 or shows the server message. This
				// branch checks getView() for null rather than isViewAttached().
				if(getView()!=null){
					getView().setResult(baseModel);
				}else{
					if(baseModel.getCode()==1){
						Toast.makeText(AppProvide.applicationContext(), "贴标签成功", Toast.LENGTH_SHORT).show();	
					}else{
						Toast.makeText(AppProvide.applicationContext(), ""+baseModel.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		baseObservable.compose(transformer).subscribe(pasteTagSubscriber);
	}
	
	//加载系统推荐标签列表
	public void loadFriendRecommendTagList(String userId){
		// Recommended tags and the friend's own tags both end in setSpaceTags, so whichever reply
		// arrives last fills the view.
		Observable<TagList> observable = tagApi.getRecommendTagList(userId);
		subscribeRecommendTagList(observable);
	}
	
	protected void subscribeRecommendTagList(Observable<TagList> observable){
		Subscriber<TagList> recommendTagsSubscriber = new BaseSubscriber<TagList>(){

			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onNext(TagList tags) {
				super.onNext(tags);
				LogUtils.e("系统推荐标签加载成功");
				if(isViewAttached()){
					getView().setSpaceTags(tags.tags);
				}
				
			}
		};
		
		observable.compose(transformer).subscribe(
				recommendTagsSubscriber);
	}
	
	
	
	//加载好友的标签列表
	public void loadFriendSpaceTags(String userId){
		
		Observable<TagList> observable = tagApi.getTagList(userId);
		// Unlike the recommended list, this request is wrapped by ObserverOperator.operatorOb
		// under a key built from userId.
		subscribeSpaceTags(ObserverOperator.operatorOb(observable,"HAWK_KEY_FRIEND_TAG_"+userId));
	}
	
	protected void subscribeSpaceTags(Observable<TagList> observable){
		Subscriber<TagList> spaceTagsSubscriber = new BaseSubscriber<TagList>(){

			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onNext(TagList tags) {
				super.onNext(tags);
				
				if(isViewAttached()){
					getView().setSpaceTags(tags.tags);
				}
				
			}
		};
		
		observable.compose(transformer).subscribe(
				spaceTagsSubscriber);
		
	}

	/**
	 * The friendId parameter hides the field, so the blacklisted user is the one passed in. A new
	 * BlackListApi is created on every call.
	 */
	public void addBlackList(String friendId,String friendAvatar ,String name,String number){
		BlackListApi blackListApi =RestUtils.createApi(BlackListApi.class);
		Observable<BaseModel> observable =blackListApi.createBlackUser(friendId, friendAvatar, name, number,"1");
		Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>(){
			
			@Override
			public void onCompleted()
			{
				super.onCompleted();
			}
			
			@Override
			public void onError(Throwable e)
			{
				super.onError(e);
			}
			
			@Override
			public void onNext(BaseModel baseModel)
			{
				super.onNext(baseModel);
				
				if(baseModel.getCode()==1){    //添加成功了

					String msg = baseModel.getMessage();
					// TextUtils.isEmpty covers both null and empty, so either falls back to the
					// default success text.
					if(TextUtils.isEmpty(msg)){
						msg = "添加成功";
					}
					
					if(isViewAttached()){
						getView().showHint(msg);
					}
				}
				
			}
		};
		observable.compose(new AndroidSchedulerTransformer<BaseModel>()).subscribe(subscriber);
	}

	public void getChatUser() {
		Observable<ChatUserModel> observable = RestUtils.createApi(ChatApi.class, "http://203.0.113.1/im").getChatUser(-1L);
				Subscriber<ChatUserModel> subscriber = new BaseSubscriber<ChatUserModel>() {
					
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
						Log.i("chatdebug","chatUserModel.getCode:"+chatUserModel.getCode());
						// Only a code-1 reply posts a GetChatUserModeEvent with the returned data;
						// the result reaches the screen through the event bus, not the view.
						if(chatUserModel.getCode()==1){
							ChatUserModel.Data data = chatUserModel.getData();
							Log.i("chatdebug","data.name:"+data.getNickName());
							Log.i("chatdebug","data.image:"+data.getHeadImage());
							GetChatUserModeEvent event = new GetChatUserModeEvent(data);
							AppProvide.eventBus().post(event);
						}
					}
				};
				observable.compose(new AndroidSchedulerTransformer<ChatUserModel>())
						.subscribe(subscriber);
	}
	/**
	 * Opens the first conversation returned for selfId and the item's client id. On an error, a
	 * null list or an empty list it falls back to getChatUser, whose success is only reported on
	 * the event bus.
	 */
	public void startChat(String selfId,final UserInfo item,String token){//1 查询会话 
		LeanChatUtil.queryConversation(selfId, item.getClientId(), token,new AVIMConversationQueryCallback() {
			
			@Override
			public void done(List<AVIMConversation> list, AVIMException e) {
				if (e == null && list != null && list.size() > 0) {
					//直接开启会话
					AVIMConversation conversation = list.get(0);
					LeanChatUtil.startChatActivity(item.getClientId(), conversation);
				} else {//2 没有会话 走获取会话id 接口
					getChatUser();
				}
			}
				
		});
	}
	
	/**
	 * The own id comes from the data center, not from a parameter. A failed creation is logged
	 * and toasted, and no chat screen opens.
	 */
	public void createConversationAndstartChat(final String otherId,String token,ArrayList<UserInfo> userInfos,ChatFromInfo chatFromInfo){//获取会话id 之后再此接口返回之后做的处理
		String selfId = AppProvide.dataCenter().getUserID();
		LeanChatUtil.createConversation(selfId, otherId, token, userInfos, chatFromInfo, new AVIMConversationCreatedCallback() {
			
			@Override
			public void done(AVIMConversation avimConversation, AVIMException e) {
				if(e==null&&avimConversation!=null){
					LeanChatUtil.startChatActivity(otherId, avimConversation);
				}else{
					Log.i("chatdebug","createConversation error e:"+e);
					Toast.makeText(AppProvide.applicationContext(), "会话创建失败", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
}
