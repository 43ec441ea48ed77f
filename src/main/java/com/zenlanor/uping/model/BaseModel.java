package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: code 1 is success, -1 an error whose message is for the
 * user, 1001 a token that is no longer valid (the user must sign in again).
 */
public class BaseModel {

    @Expose
    @SerializedName("code")
    int code;

    @Expose
    @SerializedName("message")
    String message;

    /**
     * True when the data was read from the local cache rather than the server. transient keeps it
     * out of the cache itself.
     */
    public transient boolean isCache;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
