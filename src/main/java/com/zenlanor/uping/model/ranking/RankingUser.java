/*
 * Holds one entry of a ranking board, parsed by Gson from an item of "rankList": rank, display
 * name, avatar, user id and score. All of them are kept as strings behind read-only getters, so
 * callers compare ranks or scores as text unless they parse them. Unlike RankingPage's own avatar,
 * an empty avatar here is returned as is.
 */
package com.zenlanor.uping.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankingUser {
    @Expose
    @SerializedName("rank")
    String rank;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("avatar")
    String avatar;
    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("score")
    String score;

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getScore() {
        return score;
    }


    @Override
    public String toString() {
        return "RankingUser{" +
                "rank='" + rank + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userId='" + userId + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
