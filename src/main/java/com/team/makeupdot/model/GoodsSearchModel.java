package com.team.makeupdot.model;

import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paged goods search. Empty filters are sent as empty strings; asc and desc name the column to
 * sort by (for example "hot_num" or "goods_price"), at most one of them set.
 */
public interface GoodsSearchModel {

    //商品列表
    @GET("/app/goods/goodsPage")
    Observable<HttpDataEntity<GoodsListEntity>> getGoodsList(@Query("current") int current,
                                                             @Query("size") int size,
                                                             @Query("title") String title,
                                                             @Query("firstCategoryId") String firstCategoryId,
                                                             @Query("secondCategoryId") String secondCategoryId,
                                                             @Query("asc") String asc,
                                                             @Query("desc") String desc);
}
