/*
 * One Retrofit form-POST endpoint that sends feedback text with a mail address for the answer and
 * returns the plain envelope.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Feedback to the makers.
 */
public interface FeedBackApi {

    @FormUrlEncoded
    @POST("/feedback")
    Observable<BaseModel> feedback(@Field("content") String content, @Field("mailAddress") String mailAddress);
}
