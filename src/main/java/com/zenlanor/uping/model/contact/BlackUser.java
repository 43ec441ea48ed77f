/*
 * Blacklist entry read from JSON, with keys prefixed black mapped onto plain field names. It
 * implements Sortable, so it offers the same sort accessors as Contact. sortKey, sortLetters and
 * sortToken carry no @Expose, so they are set in code rather than read from the response when Gson
 * keeps only exposed fields.
 */
package com.zenlanor.uping.model.contact;

import com.zenlanor.uping.main.contacts.SortToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlackUser implements Sortable {

    @Expose
    @SerializedName(value = "blackId")
    public String blackId;

    /**
     * The JSON key blackUserId is read as an int here, while Contact keeps its remote id as a
     * String.
     */
    @Expose
    @SerializedName(value = "blackUserId")
    public int remoteId;

    @Expose
    @SerializedName(value = "blackName")
    public String name;

    @Expose
    @SerializedName(value = "blackNumber")
    public String number;

    @Expose
    @SerializedName(value = "blackAvatar")
    public String avatar;

    public String sortKey;

    public String sortLetters;

    /**
     * Created at construction, so getSortToken returns null only after setSortToken(null);
     * Contact's no-argument constructor leaves its token null instead.
     */
    public SortToken sortToken = new SortToken();

    public String getBlackId() {
        return blackId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns whatever was last set through setSortKey, and null before that.
     */
    @Override
    public String getSortKey() {
        return sortKey;
    }

    @Override
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public SortToken getSortToken() {
        return sortToken;
    }

    @Override
    public void setSortToken(SortToken sortToken) {
        this.sortToken = sortToken;
    }

    @Override
    public String toString() {
        return "BlackUser{" +
                "blackId='" + blackId + '\'' +
                ", remoteId=" + remoteId +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sortKey='" + sortKey + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", sortToken=" + sortToken +
                '}';
    }
}
