/*
 * Gson-mapped page of Feed entries plus an isNextPage flag kept as the raw string the server sent;
 * only the list has a getter.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedList extends BaseModel {

    @Expose
    @SerializedName("isNextPage")
    public String isNextPage;

    @Expose
    @SerializedName("list")
    public List<Feed> feeds;

    public List<Feed> getFeeds() {
        return feeds;
    }

    @Override
    public String toString() {
        return "FeedList{" +
                "isNextPage='" + isNextPage + '\'' +
                ", feeds=" + feeds +
                '}';
    }
}
