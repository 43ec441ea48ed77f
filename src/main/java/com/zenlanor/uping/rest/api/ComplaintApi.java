/*
 * Retrofit form-POST endpoints for reports and appeals, each returning an rx Observable. An appeal
 * is opened against a comment or a tag, friends are invited to back it, their agreements are
 * counted and listed, and those who agreed are thanked. Plain actions answer with the BaseModel
 * envelope.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.AgreeCount;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.ComplaintList;
import com.zenlanor.uping.model.ComplaintResult;
import com.zenlanor.uping.model.FriendInvitedList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Appeals against comments and tags, reports, and the friends invited to back an appeal.
 */
public interface ComplaintApi {

    @FormUrlEncoded
    @POST("/getAppealList")
    Observable<ComplaintList> getAppealList(@Field("page") int page);

    /**
     * userIds carries several users in one string field, built by the caller.
     */
    @FormUrlEncoded
    @POST("/createAppealInvite")
    Observable<BaseModel> createAppealInvite(@Field("userIds") String userIds, @Field("appealId") String appealId);

    /**
     * Reports a comment or a reply to it; unlike createAppealComment it returns only the envelope.
     */
    @FormUrlEncoded
    @POST("/complainComment")
    Observable<BaseModel> complainComment(@Field("fromUserId") String fromUserId, @Field("commentId") String commentId, @Field("replyCommentId") String replyCommentId);

    @FormUrlEncoded
    @POST("/createAppealComment")
    Observable<ComplaintResult> createAppealComment(@Field("commentId") String commentId, @Field("toUserId") String toUserId);

    @FormUrlEncoded
    @POST("/complainTag")
    Observable<BaseModel> complainTag(@Field("friendId") String friendId, @Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("/createAppealTag")
    Observable<ComplaintResult> createAppealTag(@Field("tagId") String tagId);

    /**
     * Returns how many invited friends agreed to the appeal named by appealId.
     */
    @FormUrlEncoded
    @POST("/getAppealInviteAgreeCount")
    Observable<AgreeCount> getAppealInviteAgreeCount(@Field("userId") String userId, @Field("appealId") String appealId);

    @FormUrlEncoded
    @POST("/getAppealInviteList")
    Observable<FriendInvitedList> getAppealInviteList(@Field("appealId") String appealId);

    /**
     * status is the invited friend's answer as text; FriendInvited treats "1" as still unanswered.
     */
    @FormUrlEncoded
    @POST("/updateAppealInviteStatus")
    Observable<BaseModel> updateAppealInviteStatus(@Field("fromUserId") String fromUserId, @Field("appealId") String appealId, @Field("status") String status);

    /**
     * Takes userIds in the same single-field form as createAppealInvite.
     */
    @FormUrlEncoded
    @POST("/thankUser")
    Observable<BaseModel> thankUser(@Field("userIds") String userIds, @Field("appealId") String appealId);
}
