/*
 * Two Retrofit form-POST endpoints: one reads the user's push settings for a device, the other
 * changes them.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.UserPushInfo;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Which pushes the user wants.
 */
public interface PushStatusApi {

    @FormUrlEncoded
    @POST("/getUserPushInfo")
    Observable<UserPushInfo> getUserPushInfo(@Field("deviceId") String deviceId);

    /**
     * personOrSystem chooses which kind of push the new pushStatus applies to.
     */
    @FormUrlEncoded
    @POST("/updatePushStatus")
    Observable<BaseModel> updatePushStatus(@Field("pushStatus") String pushStatus, @Field("personOrSystem") String personOrSystem);
}
