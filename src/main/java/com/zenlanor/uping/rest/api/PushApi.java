/*
 * One Retrofit form-POST endpoint that sends this device's push token with the account, user id
 * and device type, all as text, and returns the plain envelope.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Registers the push channel of this device.
 */
public interface PushApi {

    @FormUrlEncoded
    @POST("/addChannelId")
    Observable<BaseModel> addChannelId(@Field("account") String account, @Field("deviceToken") String deviceToken, @Field("userId") String userId, @Field("deviceType") String deviceType);
}
