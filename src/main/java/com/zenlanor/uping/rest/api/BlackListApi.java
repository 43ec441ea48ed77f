/*
 * Retrofit form-POST endpoints to list, add and remove blacklist entries, each returning an rx
 * Observable.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.contact.BlackUserList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The blacklist: people whose comments and tags the user no longer sees.
 */
public interface BlackListApi {

    /**
     * page is sent as text, unlike the int pages of other apis.
     */
    @FormUrlEncoded
    @POST("/getBlackUserList")
    Observable<BlackUserList> getBlackUserList(@Field("page") String page);

    @FormUrlEncoded
    @POST("/createBlackUser")
    Observable<BaseModel> createBlackUser(@Field("friendId") String friendId, @Field("avatar") String avatar, @Field("name") String name, @Field("number") String number, @Field("type") String type);

    /**
     * Removal takes the blacklist entry's own blackId, not the friendId used to add it.
     */
    @FormUrlEncoded
    @POST("/deleteBlacklist")
    Observable<BaseModel> deleteBlacklist(@Field("blackId") String blackId);
}
