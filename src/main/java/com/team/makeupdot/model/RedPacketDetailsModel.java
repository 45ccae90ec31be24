/*
 * Declares one call that fetches a red packet's details by red id and order number.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.RedDetailsEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both ids go in the query string, and Retrofit drops either one from the URL if it is null.
 */
public interface RedPacketDetailsModel {

    //红包详情
    @GET("/app/trade/redOrder/redDetial")
    Observable<HttpDataEntity<RedDetailsEntity>> getRedDetails(@Query("redId") String redId,
                                                               @Query("orderNo") String orderNo);

}
