/*
 * Gson-mapped page of Complaint entries with total and current page numbers stored as strings.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintList extends BaseModel {

    @Expose
    @SerializedName("totalPage")
    public String totalPage;

    @Expose
    @SerializedName("currentPage")
    public String currentPage;

    /**
     * Filled from the JSON key "list"; getComplaints returns this same list object.
     */
    @Expose
    @SerializedName("list")
    public List<Complaint> Complaints;

    /**
     * No fallback is applied here: a null or non-numeric totalPage makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getTotalPage() {
        return Integer.valueOf(totalPage);
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Follows the same rule as getTotalPage: "1" gives 1, and anything that cannot be parsed
     * throws.
     */
    public int getCurrentPage() {
        return Integer.valueOf(currentPage);
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<Complaint> getComplaints() {
        return Complaints;
    }

    public void setComplaints(List<Complaint> complaints) {
        Complaints = complaints;
    }


    @Override
    public String toString() {
        return "ComplaintList{" +
                ", totalPage='" + totalPage + '\'' +
                ", currentPage='" + currentPage + '\'' +
                ", Complaints=" + Complaints +
                '}';
    }
}
