/*
 * Read-only Gson result holding an appeal id, a creation time and a name; with no setters, the
 * fields get values only through deserialization.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintResult extends BaseModel {
    @Expose
    @SerializedName("appealId")
    private String appealId;
    @Expose
    @SerializedName("createTime")
    private String createTime;
    @Expose
    @SerializedName("name")
    private String name;


    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getAppealId() {
        return appealId;
    }

    /**
     * Renders all three fields in a single string, quoting each value.
     */
    @Override
    public String toString() {
        return "ComplaintResult{" +
                "appealId='" + appealId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
