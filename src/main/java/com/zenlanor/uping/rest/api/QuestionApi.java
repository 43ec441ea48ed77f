/*
 * Declares the question calls as Retrofit form-encoded POSTs, each returning an rx Observable of
 * the parsed reply; the page number and the user ids travel as plain string form fields.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.QuestionList;
import com.zenlanor.uping.model.QuestionSubmited;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Questions the user asks friends.
 */
public interface QuestionApi {

    @FormUrlEncoded
    @POST("/getQuestionList")
    Observable<QuestionList> getQuestionList(@Field("page") String page);

    /**
     * userIds is one string field, so several ids must already be joined into a single value by
     * the caller.
     */
    @FormUrlEncoded
    @POST("/publicQuestion")
    Observable<QuestionSubmited> publicQuestion(@Field("userIds") String userIds, @Field("content") String content);
}
