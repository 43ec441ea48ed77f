/*
 * Gson maps one page of the notifications reply onto this class: the list and the paging flag,
 * beside the code and message of BaseModel.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of notifications; isNextPage is "1" when more follow.
 */
public class NotificationsList extends BaseModel {

    /**
     * A string, so compare it with "1" rather than reading it as a boolean.
     */
    @Expose
    @SerializedName("isNextPage")
    public String isNextPage;

    /**
     * Read from the JSON key "list"; Gson leaves it null when the reply has no such key.
     */
    @Expose
    @SerializedName("list")
    public List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
