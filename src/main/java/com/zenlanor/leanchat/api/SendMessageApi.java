/*
 * Declares one Retrofit form-encoded POST that sends a message text to a user id and emits the
 * server's SendMssModel reply.
 */
package com.zenlanor.leanchat.api;

import com.zenlanor.leanchat.model.SendMssModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface SendMessageApi {

	 @FormUrlEncoded
	 @POST("/sendMessage")
	 Observable<SendMssModel> sendMessage(@Field("userId") String userId, @Field("message") String message);

}
