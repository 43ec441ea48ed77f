/*
 * Retrofit form-POST endpoints to list hot asks by page, fetch one by id, and answer one about
 * friends with a comment or a tag, each returning an rx Observable.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.HotAskList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Hot asks: the questions everyone answers about friends.
 */
public interface HotAskApi {

    @FormUrlEncoded
    @POST("/getHotAskList")
    Observable<HotAskList> getHotAskList(@Field("page") String page);

    @FormUrlEncoded
    @POST("/getHotAskById")
    Observable<HotAsk> getHotAskById(@Field("id") String id);

    /**
     * userIds names the friends the answer is about, several in one string field; problemId is the
     * hot ask's id.
     */
    @FormUrlEncoded
    @POST("/commentOfficialProblem")
    Observable<BaseModel> commentOfficialProblem(@Field("userIds") String userIds, @Field("problemId") String problemId, @Field("content") String content);

    /**
     * Same userIds and problemId as commentOfficialProblem, without content.
     */
    @FormUrlEncoded
    @POST("/pasteOfficialTag")
    Observable<BaseModel> pasteOfficialTag(@Field("userIds") String userIds, @Field("problemId") String problemId);
}
