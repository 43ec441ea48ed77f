/*
 * One Retrofit form-POST endpoint listing the comments on the user friendId by page, with an int
 * type; both ints are sent as decimal text.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.CommentsList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The comments on a user, page by page.
 */
public interface FriendSpaceApi {

    @FormUrlEncoded
    @POST("/getUserCommentList")
    Observable<CommentsList> getUserCommentList(@Field("friendId") String friendId, @Field("page") int page, @Field("type") int type);
}
