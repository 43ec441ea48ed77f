/*
 * One Retrofit form-POST endpoint returning the picture-store upload token; its single form field
 * carries whatever value the caller passes.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.account.QiniuToken;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The upload token for the picture store.
 */
public interface QiNiuApi {

    @FormUrlEncoded
    @POST("/getQNToken")
    Observable<QiniuToken> getQNToken(@Field("null") String v);
}
