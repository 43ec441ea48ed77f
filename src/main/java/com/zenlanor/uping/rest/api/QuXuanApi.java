/*
 * Retrofit form-POST endpoints for the pick games: three question lists, for sign-up, first use
 * and paged selection, and two calls for the daily push.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.game.GameProblemList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The pick games.
 */
public interface QuXuanApi {

    @FormUrlEncoded
    @POST("/queryListForRegister")
    Observable<GameProblemList> queryListForRegister(@Field("v") String v);

    @FormUrlEncoded
    @POST("/queryListForFirst")
    Observable<GameProblemList> queryListForFirst(@Field("v") String v);

    /**
     * The only paged list here, by an int pageNo sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/queryListForSelection")
    Observable<GameProblemList> queryListForSelection(@Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("/everyDayQuXuanPushSubscribe")
    Observable<BaseModel> everyDayQuXuanPushSubscribe(@Field("v") String v);

    /**
     * status is the new daily push state as text; subscribing goes through the call above.
     */
    @FormUrlEncoded
    @POST("/everyDayQuXuanUpdatePushStatus")
    Observable<BaseModel> everyDayQuXuanUpdatePushStatus(@Field("status") String status);
}
