package com.zenlanor.uping.model.account;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds only the token string, read from the JSON key "token"; getToken returns null when the key
 * is absent.
 */
public class QiniuToken extends BaseModel {

    @Expose
    @SerializedName(value = "token")
    String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "QiniuToken{" +
                ", token='" + token + '\'' +
                '}';
    }
}
