/*
 * Wraps a response whose "list" array is parsed into RankingPage boards; the other response fields
 * come from BaseModel.
 */
package com.zenlanor.uping.model.ranking;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingPageList extends BaseModel {

    @Expose
    @SerializedName("list")
    List<RankingPage> rankPages;

    public List<RankingPage> getRankPages() {
        return rankPages;
    }
}
