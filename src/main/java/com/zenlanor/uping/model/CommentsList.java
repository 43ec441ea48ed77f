/*
 * Gson-mapped page of comments with paging numbers and a hot-comment count, all kept as strings;
 * the int getters parse them on demand.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsList extends BaseModel {
    @Expose
    @SerializedName("list")
    public List<Comment> comments;

    @Expose
    @SerializedName("totalPage")
    public String totalPage;

    @Expose
    @SerializedName("currentPage")
    public String currentPage;

    @Expose
    @SerializedName("hotCount")
    public String hotCount;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Any parse failure, including a null field, is swallowed and yields 0, so "2" gives 2, and
     * "abc" or null gives 0.
     */
    public int getCurrentPage() {
        int value = 0;
        try {
            value = Integer.valueOf(currentPage);
        } catch (Exception e) {

        }
        return value;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Falls back to 0 in the same way as getCurrentPage, so callers cannot tell a missing count
     * from a real zero.
     */
    public int getHotCount() {
        int value = 0;
        try{
            value = Integer.valueOf(hotCount);
        }catch (Exception e){

        }
        return value;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    /**
     * Parsed the same way, with 0 for null or non-numeric input.
     */
    public int getTotalPage() {
        int value = 0;
        try{
            value = Integer.valueOf(totalPage);
        }catch(Exception e){

        }
        return value;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
