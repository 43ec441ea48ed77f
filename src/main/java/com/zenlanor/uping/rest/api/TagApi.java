/*
 * Declares the tag calls as Retrofit form-encoded POSTs returning rx Observables: liking,
 * unliking, pasting a tag onto several users, and reading a user's tags or recommended tags.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.TagList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Tags on users and their likes.
 */
public interface TagApi {

    /**
     * like and cancelLike send the same two fields and differ only in endpoint; both answer with
     * the bare BaseModel.
     */
    @FormUrlEncoded
    @POST("/likeTag")
    Observable<BaseModel> like(@Field("friendUserId") String friendUserId, @Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("/cancelLikeTag")
    Observable<BaseModel> cancelLike(@Field("friendUserId") String friendUserId, @Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("/pasteMoreTag")
    Observable<BaseModel> pasteMoreTag(@Field("userIds") String userIds, @Field("tag") String tag);

    @FormUrlEncoded
    @POST("/getRecommendTagList")
    Observable<TagList> getRecommendTagList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("/getTagList")
    Observable<TagList> getTagList(@Field("userId") String userId);
}
