/*
 * Retrofit form-POST endpoints for comments on users, their replies and the votes on them, each
 * returning an rx Observable of the parsed reply. Details and reply lists come back as Comment and
 * CommentsList.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentSubmited;
import com.zenlanor.uping.model.CommentsList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Comments on users, their replies, likes and treads.
 */
public interface CommentApi {

    /**
     * Takes the same four fields as cancelLikeOrTread below; replyId and commentId together pick
     * the item.
     */
    @FormUrlEncoded
    @POST("/likeOrTread")
    Observable<BaseModel> likeOrTread(@Field("friendUserId") String friendUserId, @Field("commentId") String commentId, @Field("replyId") String replyId, @Field("operation") String operation);

    @FormUrlEncoded
    @POST("/cancelLikeOrTread")
    Observable<BaseModel> cancelLikeOrTread(@Field("friendUserId") String friendUserId, @Field("commentId") String commentId, @Field("replyId") String replyId, @Field("operation") String operation);

    /**
     * Returns a CommentSubmited carrying the stored comment's id and author, so the new comment
     * can be shown at once.
     */
    @FormUrlEncoded
    @POST("/commentUserFree")
    Observable<CommentSubmited> commentUserFree(@Field("userId") String userId, @Field("content") String content);

    @FormUrlEncoded
    @POST("/replyComment")
    Observable<BaseModel> replyComment(@Field("friendUserId") String friendUserId, @Field("content") String content, @Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("/getMainCommentDetail")
    Observable<Comment> getMainCommentDetail(@Field("friendUserId") String friendUserId, @Field("commentId") String commentId);

    /**
     * page is an int here, sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/getReplyCommentList")
    Observable<CommentsList> getReplyCommentList(@Field("friendUserId") String friendUserId, @Field("commentId") String commentId, @Field("page") int page);
}
