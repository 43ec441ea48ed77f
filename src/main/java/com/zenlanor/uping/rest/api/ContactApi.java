package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.contact.ContactsList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The user's address book as the server holds it, and who of it has an account.
 */
public interface ContactApi {

    @FormUrlEncoded
    @POST("/getFriends")
    Observable<ContactsList> getFriends(@Field("page") String page);

    @FormUrlEncoded
    @POST("/getIntimateFriends")
    Observable<ContactsList> getIntimateFriends(@Field("page") String page);

    @FormUrlEncoded
    @POST("/syncFriends")
    Observable<ContactsList> syncFriends(@Field("add") String add, @Field("del") String del);
}
