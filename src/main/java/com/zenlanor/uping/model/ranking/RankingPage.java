/*
 * Holds one ranking board parsed by Gson: its id, tag name, background image and tag colour, the
 * current user's own rank, name, avatar and score, and the ranked users from "rankList". All
 * values stay strings, so rank and score are text rather than numbers. Fields are package-private
 * and read only through getters.
 */
package com.zenlanor.uping.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingPage {
    @Expose
    @SerializedName("rankId")
    String rankId;
    @Expose
    @SerializedName("tagName")
    String tagName;
    @Expose
    @SerializedName("bgImage")
    String bgImage;
    @Expose
    @SerializedName("tagColor")
    String tagColor;
    @Expose
    @SerializedName("selfRank")
    String selfRank;
    @Expose
    @SerializedName("selfName")
    String selfName;

    @Expose
    @SerializedName("selfAvatar")
    String selfAvatar;

    @Expose
    @SerializedName("selfScore")
    String selfScore;


    @Expose
    @SerializedName("rankList")
    List<RankingUser> rankingUsers;

    public String getRankId() {
        return rankId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getSelfRank() {
        return selfRank;
    }

    /**
     * Returns null for an empty avatar string, so callers see "" and a missing value the same way;
     * a non-empty value or null passes through unchanged.
     */
    public String getSelfAvatar() {
        return  selfAvatar!=null&&selfAvatar.length() == 0 ? null : selfAvatar;
    }

    public String getSelfName() {
        return selfName;
    }

    public String getSelfScore(){return selfScore;}

    public List<RankingUser> getRankingUsers() {
        return rankingUsers;
    }

    /**
     * Omits selfAvatar and selfScore.
     */
    @Override
    public String toString() {
        return "RankingPage{" +
                "rankId='" + rankId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", bgImage='" + bgImage + '\'' +
                ", tagColor=" + tagColor +
                ", selfRank='" + selfRank + '\'' +
                ", selfName='" + selfName + '\'' +
                ", rankingUsers=" + rankingUsers +
                '}';
    }
}
