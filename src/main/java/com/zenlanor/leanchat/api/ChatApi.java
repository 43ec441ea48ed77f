/*
 * Declares Retrofit form-encoded POST calls that fetch a chat user's profile as an RxJava
 * Observable of ChatUserModel.
 */
package com.zenlanor.leanchat.api;

import com.zenlanor.leanchat.model.ChatUserModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface ChatApi {

	 @FormUrlEncoded
	 @POST("/getAlias")
	 Observable<ChatUserModel> getChatUser(@Field("userId") long userId);

	 /**
	  * Overload for a second endpoint with the same result type, which also sends the comment id
	  * and sender id as form fields.
	  */
	 @FormUrlEncoded
     @POST("/getAliasExt")
     Observable<ChatUserModel> getChatUser(@Field("userId") long userId, @Field("commentId") long commentId, @Field("fromUserId") long fromUserId);
}
