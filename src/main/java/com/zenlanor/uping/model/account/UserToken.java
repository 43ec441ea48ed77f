/*
 * Holds a user's id, token and avatar, filled by the constructor or by Gson from the keys userId,
 * token and avatar. Only the avatar has a setter, so it can change after construction while the id
 * and token stay as first set.
 */
package com.zenlanor.uping.model.account;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserToken extends BaseModel {

    @Expose
    @SerializedName(value = "userId")
    String userId;

    @Expose
    @SerializedName(value = "token")
    String token;

    @Expose
    @SerializedName(value = "avatar")
    String avatar;

    public UserToken(String userId, String token, String avatar) {
        this.userId = userId;
        this.token = token;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the value read from the JSON key token.
     */
    public String getUserToken() {
        return token;
    }

    public String getUserAvatar() {
        return avatar;
    }

    public void setUserAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "UserToken{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
