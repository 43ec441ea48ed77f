package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An appeal against a comment, a reply or a tag (type "2", "3" or "1"). Its status is "1" once
 * enough invited friends agreed. It travels between screens as an intent extra.
 */
public class Complaint implements Serializable {

    @Expose
    @SerializedName("appealId")
    String appealId;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("content")
    String content;

    @Expose
    @SerializedName("fromName")
    String fromName;

    @Expose
    @SerializedName("fromUserId")
    String fromUserId;

    @Expose
    @SerializedName("createTime")
    String createTime;

    @Expose
    @SerializedName("status")
    String status;

    /**
     * The notification the appeal was opened from; empty when not opened from one.
     */
    String notificationType;

    public String getAppealId() {
        return appealId;
    }

    public void setAppealId(String appealId) {
        this.appealId = appealId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
