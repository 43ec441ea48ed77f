package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a new comment on a user: the comment as the server stored it.
 */
public class CommentSubmited extends BaseModel {

    @Expose
    @SerializedName("commentId")
    String commentId;

    @Expose
    @SerializedName("userId")
    String userId;

    @Expose
    @SerializedName("aliasName")
    String aliasName;

    @Expose
    @SerializedName("avatar")
    String avatar;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAvatar() {
        return avatar;
    }
}
