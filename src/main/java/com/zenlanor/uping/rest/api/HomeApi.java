/*
 * Two Retrofit form-POST endpoints for the home page, each paged by an int.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.FriendCardList;
import com.zenlanor.uping.model.HotAskList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The home page.
 */
public interface HomeApi {

    @FormUrlEncoded
    @POST("/getAskList")
    Observable<HotAskList> getAskList(@Field("page") int page);

    /**
     * Posts to /getHomeFriendCards, not the /getFriendCards of FriendCardApi, and takes no type.
     */
    @FormUrlEncoded
    @POST("/getHomeFriendCards")
    Observable<FriendCardList> getFriendCards(@Field("page") int page);
}
