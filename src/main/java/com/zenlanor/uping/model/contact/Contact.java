/*
 * Contact that is either read from JSON (userId, tagNum, isInvite and similar keys) or built in
 * code from a name and number. Two contacts are equal exactly when their names and numbers match,
 * nulls included, so the server fields and sort fields play no part in sets or maps. Sort state
 * sits in plain fields with no @Expose.
 */
package com.zenlanor.uping.model.contact;

import android.text.TextUtils;

import com.zenlanor.uping.main.contacts.SortToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 模型：联系人
 */
public class Contact implements Sortable, Serializable {

    /**
     * The JSON key userId is stored as remoteId, and as a String, unlike BlackUser's int.
     */
    @Expose
    @SerializedName(value = "userId")
    public String remoteId;

    @Expose
    @SerializedName(value = "name")
    public String name;

    @Expose
    @SerializedName(value = "number")
    public String number;

    @Expose
    @SerializedName(value = "avatar")
    public String avatar;

    @Expose
    @SerializedName(value = "tagNum")
    public String tagNum;

    @Expose
    @SerializedName(value = "isInvite")
    public String isInvite;

    @Expose
    @SerializedName(value = "commentNum")
    public String commentNum;

    /**
     * transient keeps the selection flag out of Java serialization and, by Gson's default, out of
     * JSON too.
     */
    public transient boolean isSelect; // 是否选中

    public String sortKey;
    public String sortLetters;
    public SortToken sortToken;

    /**
     * Leaves every field unset, sortToken included, so getSortToken returns null until a token is
     * set.
     */
    public Contact() {

    }

    public Contact(String name, String number) {
        this.name = name;
        this.number = number;
        this.isSelect = false;
        sortToken = new SortToken();
    }

    /**
     * Chains to the two-argument constructor, so sortToken exists and isSelect is false before
     * sortKey is set.
     */
    public Contact(String name, String number, String sortKey) {
        this(name, number);
        this.sortKey = sortKey;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Null or empty gives false and the string 1 gives true; any other text, such as 0 or true,
     * gives false.
     */
    public boolean getIsInvite() {
        return TextUtils.isEmpty(isInvite) ? false : (isInvite.equals("1") ? true : false);
    }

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
    public int hashCode() {
        // Hashes only name and number, matching equals; with both null the result is 31 * (31 * 1
        // + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so a subclass instance never equals a Contact even with the same
        // name and number.
        if (getClass() != obj.getClass())
            return false;
        Contact other = (Contact) obj;
        // A null field matches only another null, so a null name never equals an empty name.
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "remoteId=" + remoteId +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", avatar='" + avatar + '\'' +
                ", tagNum='" + tagNum + '\'' +
                ", isInvite='" + isInvite + '\'' +
                ", sortKey='" + sortKey + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", sortToken=" + sortToken +
                '}';
    }
}
