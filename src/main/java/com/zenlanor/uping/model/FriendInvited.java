package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A friend invited to back an appeal: status "1" while invited and not yet answered, thankStatus
 * "1" once the friend agreed and is still to be thanked.
 */
public class FriendInvited {

    @Expose
    @SerializedName("userId")
    String userId;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("avatar")
    String avatar;

    @Expose
    @SerializedName("status")
    String status;

    @Expose
    @SerializedName("thankStatus")
    String thankStatus;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getThankStatus() {
        return thankStatus;
    }
}
