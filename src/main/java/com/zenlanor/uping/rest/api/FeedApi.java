/*
 * One Retrofit form-POST endpoint for the feed, paged by lastId rather than by a page number.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.FeedList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Friends' news.
 */
public interface FeedApi {

    @FormUrlEncoded
    @POST("/getFeeds")
    Observable<FeedList> getFeeds(@Field("lastId") String lastId);
}
