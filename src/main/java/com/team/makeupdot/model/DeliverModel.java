/*
 * Gathers the order-side Retrofit calls: the logistics dictionary, order details, shipping with or
 * without a tracking number, the bought and sold lists, deleting an order and confirming receipt.
 * Some calls identify an order by orderId and others by orderNo, so callers pass the key each
 * method names.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LogisticsEntity;
import com.team.makeupdot.entity.MyBuyEntity;
import com.team.makeupdot.entity.MySaleEntity;
import com.team.makeupdot.entity.OrderDetailsEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DeliverModel {
    /**
     * Retrofit URL-encodes key into the path segment. The dictionary entries come back as a list
     * of LogisticsEntity.
     */
    @GET("/app/common/dict/{key}")
    Observable<HttpDataEntity<List<LogisticsEntity>>> getLogistics(@Path("key") String key);

    @GET("/app/trade/order/detail/{orderNo}")
    Observable<HttpDataEntity<OrderDetailsEntity>> getOrderDetails(@Path("orderNo") String orderNo);

    /**
     * Sends the company code and tracking number along with orderId.
     */
    @FormUrlEncoded
    @POST("/app/trade/order/deliveryLogistics")
    Observable<HttpDataEntity<String>> deliveryLogistics(@Field("orderId") String orderId,
                                                         @Field("companyCode") String companyCode,
                                                         @Field("logisticsNo") String logisticsNo);
    /**
     * Sends only orderId. The two list calls after it share one URL and set of query parameters.
     * The response is parsed as MyBuyEntity or MySaleEntity according to which method is called,
     * not according to the type value passed.
     */
    @FormUrlEncoded
    @POST("/app/trade/order/delivery")
    Observable<HttpDataEntity<String>> delivery(@Field("orderId") String orderId);

    //我买到的 订单列表
    @GET("/app/trade/order/page")
    Observable<HttpDataEntity<MyBuyEntity>> getMyBuyList(@Query("current") int current,
                                                         @Query("size") int size,
                                                         @Query("type") String type);

    //我卖出的 订单列表
    @GET("/app/trade/order/page")
    Observable<HttpDataEntity<MySaleEntity>> getMySaleList(@Query("current") int current,
                                                           @Query("size") int size,
                                                           @Query("type") String type);

    //删除订单
    @POST("/app/trade/order/delete/{orderId}")
    Observable<HttpDataEntity<String>> deleteOrder(@Path("orderId") String orderId);

    //确认收货
    @FormUrlEncoded
    @POST("/app/trade/order/confirmReceipt")
    Observable<HttpDataEntity<String>> confirmReceipt(@Field("orderNo") String orderNo);
}
