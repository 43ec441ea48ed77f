/*
 * One feed entry decoded by Gson, with ids for the owner, the sender and a friend, the friend's
 * avatar, name and mobile number, text content, creation time, tags and a linked comment id. Every
 * scalar field is a string, and getType is the only accessor that converts one.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feed extends BaseModel {

    @Expose
    @SerializedName("userId")
    public String userId;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("feedId")
    public String feedId;

    @Expose
    @SerializedName("fromUserId")
    public String fromUserId;

    @Expose
    @SerializedName("friendUserId")
    public String friendUserId;

    @Expose
    @SerializedName("friendAvatar")
    public String friendAvatar;

    @Expose
    @SerializedName("friendName")
    public String friendName;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("tagList")
    public List<Tag> tags;

    @Expose
    @SerializedName("commentId")
    public String commentId;

    @Expose
    @SerializedName("friendMobileNum")
    public String friendMobileNum;

    /**
     * Any parse failure, including a null type, is caught and gives 0, so "2" yields 2 while "" or
     * "a" yields 0; a real type 0 looks the same as a bad value.
     */
    public int getType() {
        int value = 0;
        try{
            value = Integer.parseInt(type);
        }catch (Exception e){
            value = 0;
        }
        return value;
    }

    /**
     * Prints the tags through the list's own toString.
     */
    @Override
    public String toString() {
        return "Feed{" +
                "userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                ", feedId='" + feedId + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", friendUserId='" + friendUserId + '\'' +
                ", friendAvatar='" + friendAvatar + '\'' +
                ", friendName='" + friendName + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", tags=" + tags +
                ", commentId='" + commentId + '\'' +
                ", friendMobileNum='" + friendMobileNum + '\'' +
                '}';
    }
}
