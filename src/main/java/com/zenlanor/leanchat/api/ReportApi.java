/*
 * Declares one Retrofit form-encoded POST that reports a conversation by id, sent as the converId
 * field, and emits the server's BaseModel.
 */
package com.zenlanor.leanchat.api;

import com.zenlanor.uping.model.BaseModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface ReportApi {

	 @FormUrlEncoded
	 @POST("/complainChat")
	 Observable<BaseModel> report(@Field("converId") String conversationId);

}
