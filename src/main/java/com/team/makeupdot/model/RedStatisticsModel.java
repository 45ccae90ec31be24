/*
 * Declares the calls for a user's red packet totals and for a paged list of the user's red packet
 * records, both filtered by userRedType.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UserRedCountEntity;
import com.team.makeupdot.entity.UserRedRecordEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getUserReds pages by query parameters in argument order, so pageSize 20 and pageNum 2 appear as
 * pageSize=20&pageNum=2 ahead of userRedType.
 */
public interface RedStatisticsModel {

    //用户红包统计（总金额以及个数）
    @GET("/app/trade/redOrder/userRedCount")
    Observable<HttpDataEntity<UserRedCountEntity>> getUserRedCount(@Query("userRedType") String userRedType);

    //用户红包记录列表
    @GET("/app/trade/redOrder/userReds")
    Observable<HttpDataEntity<UserRedRecordEntity>> getUserReds(@Query("pageSize") int pageSize,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("userRedType") String userRedType);


}
