/*
 * Declares one Retrofit form-encoded POST that fetches the ranking pages as an rx Observable,
 * sending the single field v.
 */
package com.zenlanor.uping.rest.api;

import com.zenlanor.uping.model.ranking.RankingPageList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * The rankings.
 */
public interface RankingApi {

    @FormUrlEncoded
    @POST("/getRankingPages")
    Observable<RankingPageList> getRankingPages(@Field("v") String v);
}
