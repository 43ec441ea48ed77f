/*
 * One Retrofit form-POST endpoint paged by nextId rather than a page number; the reply's
 * isNextPage tells whether to ask again.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.NotificationsList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The user's notifications, newest first.
 */
public interface NotificationApi {

    @FormUrlEncoded
    @POST("/getMyInformList")
    Observable<NotificationsList> getMyInformList(@Field("nextId") String nextId);
}
