package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.account.QiniuToken;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface UpdateHeadApi {


    @FormUrlEncoded
    @POST("/updateHeadImage")
    Observable<BaseModel> updateHeadImage(@Field("image") String url);

    /**
     * Sends one form field literally named "null" holding newVersion; the reply is parsed as a
     * QiniuToken.
     */
    @FormUrlEncoded
    @POST("/getQNToken")
    Observable<QiniuToken> getQNToken(@Field("null") String newVersion);




}
