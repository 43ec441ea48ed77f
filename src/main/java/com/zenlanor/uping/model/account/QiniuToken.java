/*
 * Gson-mapped holder for an upload token and the address prefix of uploaded files, with read-only
 * getters and no setters.
 */
package com.zenlanor.uping.model.account;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QiniuToken extends BaseModel {

    @Expose
    @SerializedName(value = "token")
    String token;

    /**
     * What comes before an uploaded file's key in its public address.
     */
    @Expose
    @SerializedName(value = "urlPrefix")
    String urlPrefix;

    public String getToken() {
        return token;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    @Override
    public String toString() {
        // Prints only the token, so urlPrefix never shows up in this text.
        return "QiniuToken{" +
                ", token='" + token + '\'' +
                '}';
    }
}
