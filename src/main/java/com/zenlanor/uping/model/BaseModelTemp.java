/*
 * Gson-mapped holder for an id, a like count kept as a string and a boolean like flag.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseModelTemp {
    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("likeNum")
    String likeNum;
    @Expose
    @SerializedName("isLike")
    boolean isLike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Parses the stored string on each call; a null or non-numeric likeNum makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getLikeNum() {
        return Integer.parseInt(likeNum);
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
}
