/*
 * Covers the current user's own goods list and actions on a chosen item: paging the list by
 * status, changing the price, listing or delisting, and deleting.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MyReleaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ChoiceGoodsModel {
    /**
     * Paging is driven by current and size. If goodsStatus is null, Retrofit leaves it off the
     * query string.
     */
    @GET("/app/goods/myPage")
    Observable<HttpDataEntity<MyReleaseEntity>> getGoodsList(@Query("current") int current,
                                                             @Query("size") int size,
                                                             @Query("goodsStatus") String goodsStatus);

    /**
     * price is passed as a String, so no number formatting or rounding happens on this side.
     */
    @FormUrlEncoded
    @POST("/app/goods/updatePrice")
    Observable<HttpDataEntity<Object>> updatePrice(@Field("goodsId") int goodsId,
                                                    @Field("price") String price);

    //商品上架/下架 status: up|down
    @FormUrlEncoded
    @POST("/app/goods/upDown")
    Observable<HttpDataEntity<String>> goodsUpDown(@Field("goodsId") int goodsId,
                                                   @Field("status") String status);

    //删除商品
    @POST("/app/goods/delete/{id}")
    Observable<HttpDataEntity<String>> deleteGoods(@Path("id") int id);
}
