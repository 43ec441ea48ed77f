/*
 * One Retrofit form-POST endpoint for friends' cards; page and type are ints, sent as their
 * decimal text.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.FriendCardList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Friends' cards, page by page.
 */
public interface FriendCardApi {

    @FormUrlEncoded
    @POST("/getFriendCards")
    Observable<FriendCardList> getFriendCards(@Field("page") int page, @Field("type") int type);
}
