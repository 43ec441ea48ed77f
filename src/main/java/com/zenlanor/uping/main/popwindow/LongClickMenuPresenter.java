/*
 * Sends the network requests behind the long-press menu actions: reporting a comment or tag,
 * filing an appeal on a comment or tag, blacklisting a user, and opening a chat about a comment.
 * Each request is an Observable from a REST API that goes through a scheduler transformer and is
 * consumed by a BaseSubscriber, which shows a toast or opens a screen. A response code of 1 counts
 * as success; any other code shows the server's message. Report and appeal requests each keep one
 * subscriber field, and a new request of the same kind unsubscribes the previous one. Opening a
 * chat first looks for an existing conversation, and only when none is found fetches user data and
 * creates a conversation.
 */
package com.zenlanor.uping.main.popwindow;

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
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.ComplaintResult;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.BlackListApi;
import com.zenlanor.uping.rest.api.ComplaintApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LongClickMenuPresenter {

	/**
	 * The comment or tag of the latest appeal, kept so the appeal callback can write the returned
	 * appeal id and time into it.
	 */
	private Comment comment;
	private Tag tag;
	/**
	 * Subscriber of the latest report request, shared by comment and tag reports.
	 */
	private Subscriber<BaseModel> baseModelSubscriber;
	/**
	 * Subscriber of the latest appeal request, shared by comment and tag appeals.
	 */
	private Subscriber<ComplaintResult> complaintResultlSubscriber;
	ComplaintApi complaintApi = RestUtils.createApi(ComplaintApi.class);
	/**
	 * Applied with compose to the report and appeal Observables; the blacklist and chat requests
	 * use AndroidSchedulerTransformer instead.
	 */
	SchedulerTransformer transformer = AppProvide.schedulerTransformer();
	
	/********************************************* 申诉 *****************************************************/  
	
	//提交举报
	public void submitReportComplaint(String friendId, String commentOrId,
			String subcommentId) {
		// The flatMap passes each response on unchanged, wrapped with Observable.just.
		Observable<BaseModel> ob = complaintApi.complainComment(friendId, commentOrId, subcommentId)
				.flatMap(new Func1<BaseModel, Observable<BaseModel>>() {

					@Override
					public Observable<BaseModel> call(BaseModel response) {
						return Observable.just(response);
					}

				});
		subscribeCreateComplainUser(ob);
	}
	
	
	/**
	 * Unsubscribes any report still pending first, so only the newest report's result produces a
	 * toast.
	 */
	protected void subscribeCreateComplainUser(Observable<BaseModel> ob) {
		unBaseModelSubscribe();
		this.baseModelSubscriber = new BaseSubscriber<BaseModel>() {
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
				// Code 1 shows a report-success toast; any other code shows the server message,
				// and a null message becomes the text "null" through the string concatenation.
				if(baseModel.getCode() == 1){
					Toast.makeText(AppProvide.applicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(AppProvide.applicationContext(), baseModel.getMessage()+ "", Toast.LENGTH_SHORT).show();
				}
			}
		};
		sapplySchedulerBaseModel(ob).subscribe(this.baseModelSubscriber);
	}


	public void submitReportTag(String friendId, String tagId) {
		Observable<BaseModel> ob = complaintApi.complainTag(friendId, tagId)
				.flatMap(new Func1<BaseModel, Observable<BaseModel>>() {

					@Override
					public Observable<BaseModel> call(BaseModel response) {
						return Observable.just(response);
					}

				});
		subscribeCreateTagUser(ob);
	}
	
	
	/**
	 * Same handling as subscribeCreateComplainUser, and it uses the same subscriber field, so a
	 * tag report also cancels a pending comment report.
	 */
	protected void subscribeCreateTagUser(Observable<BaseModel> ob) {
		unBaseModelSubscribe();
		this.baseModelSubscriber = new BaseSubscriber<BaseModel>() {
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
								
				if(baseModel.getCode() == 1){
					Toast.makeText(AppProvide.applicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(AppProvide.applicationContext(), baseModel.getMessage()+ "", Toast.LENGTH_SHORT).show();
				}
			}
		};
		sapplySchedulerBaseModel(ob).subscribe(this.baseModelSubscriber);
	}
	
	//对评论提交申诉
	public void submitComplaintComment(Comment comment, String subCommentId){
		// Stored before the request so onNext updates this same Comment object.
		this.comment = comment;
		String commentId;
		if (TextUtils.isEmpty(comment.getMainCommentId())) {
			commentId = comment.getId();
		} else {
			commentId = comment.getMainCommentId();
		}
		Observable<ComplaintResult> ob = complaintApi
				.createAppealComment(commentId, subCommentId)
				.flatMap(new Func1<ComplaintResult, Observable<ComplaintResult>>() {
					@Override
					public Observable<ComplaintResult> call(ComplaintResult response) {
						return Observable.just(response);
					}

				});
		subscribeCreateComplaintComment(ob);
	}
	
	protected void subscribeCreateComplaintComment(
			Observable<ComplaintResult> ob) {
		// Cancels any pending appeal of either kind, because comment and tag appeals share
		// complaintResultlSubscriber.
		unComplaintResultSubscribe();
		this.complaintResultlSubscriber = new BaseSubscriber<ComplaintResult>() {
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
				// On success the appeal id and creation time are written into the comment before
				// the complaint screen opens with comment.getCompaint().
				if(complaintResult.getCode() == 1){
					comment.setAppealId(complaintResult.getAppealId());//申诉id(用于获取聊天记录)
					comment.setAppealTime(complaintResult.getCreateTime());//申诉时间(用于获取聊天记录)
					AppProvide.intentStarter().showComplaint(AppProvide.applicationContext(), comment.getCompaint(), 3, 3);
				}else {
					Toast.makeText(AppProvide.applicationContext(), complaintResult.getMessage()+ "", Toast.LENGTH_SHORT).show();

				}
			}
		};
		sapplySchedulerComplaintResult(ob).subscribe(complaintResultlSubscriber);
	}
	
	//对标签提交申诉
	public void submitComplaintTag(Tag tag, String subCommentId) {
		this.tag = tag;
		Observable<ComplaintResult> ob = complaintApi
				.createAppealTag(tag.getId())
				.flatMap(new Func1<ComplaintResult, Observable<ComplaintResult>>() {

					@Override
					public Observable<ComplaintResult> call(ComplaintResult response) {
						return Observable.just(response);
					}

				});
		subscribeCreateComplaintTag(ob);
	}

	protected void subscribeCreateComplaintTag(Observable<ComplaintResult> ob) {
		unComplaintResultSubscribe();
		this.complaintResultlSubscriber = new BaseSubscriber<ComplaintResult>() {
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
				if(complaintResult.getCode() == 1){
					// Besides the appeal id and time, the returned name is copied into the tag's
					// source user name.
					tag.setAppealId(complaintResult.getAppealId());//申诉id(用于获取聊天记录)
					tag.setFromUserName(complaintResult.getName());//来源用户名
					tag.setAppealTime(complaintResult.getCreateTime());//申诉时间(用于获取聊天记录)
					AppProvide.intentStarter().showComplaint(AppProvide.applicationContext(), tag.getCompaint(), 3, 3);
				}else {
					Toast.makeText(AppProvide.applicationContext(), complaintResult.getMessage()+ "", Toast.LENGTH_SHORT).show();

				}
			}
		};
		sapplySchedulerComplaintResult(ob).subscribe(complaintResultlSubscriber);
	}
	
	/**
	 * Clears the field even when the subscriber had already finished, so the next check starts
	 * from null.
	 */
	protected void unComplaintResultSubscribe() {
		if (this.complaintResultlSubscriber != null && !this.complaintResultlSubscriber.isUnsubscribed()) {
			this.complaintResultlSubscriber.unsubscribe();
		}
		this.complaintResultlSubscriber = null;
	}

	protected Observable<ComplaintResult> sapplySchedulerComplaintResult(Observable<ComplaintResult> observable) {
		return observable.compose(transformer);
	}
	
	protected void unBaseModelSubscribe() {
		if (this.baseModelSubscriber != null && !this.baseModelSubscriber.isUnsubscribed()) {
			this.baseModelSubscriber.unsubscribe();
		}
		this.baseModelSubscriber = null;
	}
	
	protected Observable<BaseModel> sapplySchedulerBaseModel(Observable<BaseModel> observable) {
		return observable.compose(transformer);
	}
	
	/********************************************* 拉入黑名单 *****************************************************/  
		
	public void addBlackList(String friendId, String blackHead, String blackName, String phoneNumber) {
		BlackListApi blackListApi = RestUtils.createApi(BlackListApi.class);
		Observable<BaseModel> baseModelObservable = blackListApi.createBlackUser(friendId, blackHead, blackName,phoneNumber,"2");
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
			public void onNext(BaseModel response) {
				super.onNext(response);
				if (response.getCode() == 1) {
					String msg = response.getMessage(); 
					// On success an empty server message is replaced with a default "added" text.
					if (TextUtils.isEmpty(msg)) {
						msg = "添加成功";
					}
					Toast.makeText(AppProvide.applicationContext(), msg, Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(AppProvide.applicationContext(), response.getMessage()+ "", Toast.LENGTH_SHORT).show();

				}
			}
		};
		baseModelObservable.compose(new AndroidSchedulerTransformer<BaseModel>()).subscribe(subscriber);
	}
	
	/********************************************* 跳转到聊天界面 *****************************************************/  

		
	public void startChat(final Comment comment, final UserInfo chatUserInfo){
		//1、查询是否存在该会话，如果存在，直接跳转；如果不存在，创建会话，跳转。
		//2、获取用户信息，自己和对方的用户信息填充好以后，创建conversation。
		
		final String otherId = comment.getFromUserId();
		final String token = comment.getId();
		String userId = AppProvide.dataCenter().getUserID();
		
		LeanChatUtil.queryConversation(userId, otherId, token, new AVIMConversationQueryCallback() {
			@Override
			public void done(List<AVIMConversation> conversions, AVIMException e) {
				// Only the first conversation in the result is used; an error, a null or empty
				// list, or a null first entry all lead to fetching user data and creating a new
				// conversation.
				if (e == null && conversions != null && conversions.size() > 0) {
					AVIMConversation avimConversation = conversions.get(0);
					if (avimConversation != null) {
						LeanChatUtil.startChatActivity(otherId, avimConversation); 
					} else {
						getChatUserModelFromServer(otherId, token, chatUserInfo, comment);
					}
				} else {
					getChatUserModelFromServer(otherId, token, chatUserInfo, comment);
				}
			}
		});
		
		
	}
	
	/**
	 * Long.valueOf throws NumberFormatException if the other user's id, the comment id or the
	 * current user id is not a decimal number.
	 */
	private void getChatUserModelFromServer(final String otherId, final String token, final UserInfo chatUserInfo, final Comment comment) {
		ChatApi chatApi = RestUtils.createApi(ChatApi.class, "http://203.0.113.10/im");
		String temp = AppProvide.dataCenter().getUserID();
		Observable<ChatUserModel> chatUserModelObservable = chatApi.getChatUser(Long.valueOf(otherId), Long.valueOf(token), Long.valueOf(temp));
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
			public void onNext(ChatUserModel response) {
				super.onNext(response);
				// Any code other than 1 does nothing, so no chat opens and no message is shown.
				if (response.getCode() == 1) {
					//得到用户的数据model
					ChatUserModel.Data data = response.getData();
					Log.i("devuser","data.name:"+data.getNickName());
					Log.i("devuser","data.image:"+data.getHeadImage());
					String userId = AppProvide.dataCenter().getUserID();
					ArrayList<UserInfo> chatUserInfos = new ArrayList<>();
					
					// The first entry uses the current user's id with the avatar and nickname from
					// the response; the second entry is the chatUserInfo passed in by the caller.
					UserInfo chatUserInfo_1 = new UserInfo();
					chatUserInfo_1.setClientId(userId);
					chatUserInfo_1.setAvatarUrl(data.getHeadImage());
					chatUserInfo_1.setUsername(data.getNickName());
					chatUserInfos.add(chatUserInfo_1);
					
					chatUserInfos.add(chatUserInfo);
					ChatFromInfo chatFromInfo = new ChatFromInfo();
					chatFromInfo.setFromtype(1);
					String commentStr = ChatManager.getContext().getString(R.string.im_from);
					final String mobile = AppProvide.dataCenter().getMobileById(comment.getFriendUserId());
					// Fills the im_from string resource with the friend's mobile number, wrapped
					// in "&" on both sides, and the comment text.
					commentStr = String.format(commentStr, "&"+mobile+"&", comment.getCommentContent());
					// Keeps at most the first 50 characters; a 70-character string is cut to its
					// first 50.
					if (commentStr.length() > 50) {
						commentStr = commentStr.substring(0, 50);
					}
					chatFromInfo.setContent(commentStr);
					Log.i("devuser","commentStr:"+commentStr);
					createConversationAndStartChat(userId, otherId, chatUserInfos, chatFromInfo, token);
				}
			}
		};
		chatUserModelObservable.compose(new AndroidSchedulerTransformer<ChatUserModel>()).subscribe(subscriber);
		
	}
	
	
	private void createConversationAndStartChat(final String userId, final String otherId, final ArrayList<UserInfo> chatUserInfos, ChatFromInfo chatFromInfo, final String token) {
		// User infos are registered before the conversation is created, so the chat screen opened
		// in the callback can use them.
		LeanChatUtil.initChatUserInfos(chatUserInfos);
		LeanChatUtil.createConversation(userId, otherId, token,chatUserInfos, chatFromInfo,  new AVIMConversationCreatedCallback() {
			@Override
			public void done(AVIMConversation avimConversation, AVIMException e) {
				// On failure a "conversation creation failed" toast is shown and no chat screen
				// opens.
				if (e != null) {
					Log.i("devuser","LongCLickMenuPresenter----createConversatinAndStartChat error e:"+e);
					Log.i("devuser","avimConversation:"+avimConversation);
					Toast.makeText(AppProvide.applicationContext(), "会话创建失败", Toast.LENGTH_SHORT).show();
				}else {
					LeanChatUtil.startChatActivity(otherId, avimConversation);
				}
			}
		});
	}
}
