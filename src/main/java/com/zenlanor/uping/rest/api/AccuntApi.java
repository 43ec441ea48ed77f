/*
 * Retrofit form-POST endpoints for accounts, each returning an rx Observable of the parsed reply.
 * login, register, findPassword and changePassword answer with a UserToken, getCheckCode with the
 * plain envelope.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.account.UserToken;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Sign-in, sign-up and passwords.
 */
public interface AccuntApi {

    @FormUrlEncoded
    @POST("/login")
    Observable<UserToken> login(@Field("mobileNum") String mobileNum, @Field("password") String password);

    /**
     * code is the SMS check code requested through getCheckCode.
     */
    @FormUrlEncoded
    @POST("/register")
    Observable<UserToken> register(@Field("mobileNum") String mobileNum, @Field("password") String password, @Field("code") String code);

    /**
     * type selects what the code is for; findPassword takes type 2. Retrofit sends the byte as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("/getCheckCode")
    Observable<BaseModel> getCheckCode(@Field("phone") String phone, @Field("type") byte type);

    /**
     * Sets a new password with a check code of type 2.
     */
    @FormUrlEncoded
    @POST("/findPassword")
    Observable<UserToken> findPassword(@Field("mobileNum") String mobileNum, @Field("password") String password, @Field("code") String code);

    /**
     * Only the two passwords go in the form; when the api is made by RestUtils, the user comes
     * from the userId and token headers.
     */
    @FormUrlEncoded
    @POST("/changePassword")
    Observable<UserToken> changePassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);
}
