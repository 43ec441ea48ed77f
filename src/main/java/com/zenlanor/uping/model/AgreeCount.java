/*
 * Carries the agree count sent by the server as a string, read by Gson from the JSON key of the
 * same name.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgreeCount extends BaseModel{
    @Expose
    @SerializedName("agreeCount")
    private String agreeCount ;

    public String getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(String agreeCount) {
        this.agreeCount = agreeCount;
    }
}
