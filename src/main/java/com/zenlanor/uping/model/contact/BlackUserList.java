/*
 * Gson wrapper whose JSON key list holds the blacklist entries; getBlackUserList returns null if
 * the key was absent.
 */
package com.zenlanor.uping.model.contact;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 模型：黑名单用户列表
 */
public class BlackUserList extends BaseModel {

    @Expose
    @SerializedName(value = "list")
    private List<BlackUser> blackUserList;

    public List<BlackUser> getBlackUserList() {
        return blackUserList;
    }

    public void setBlackUserList(List<BlackUser> blackUserList) {
        this.blackUserList = blackUserList;
    }

}
