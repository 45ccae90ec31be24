/*
 * Declares the refund calls of an order: read a refund request, approve or reject it, and let a
 * buyer apply for one.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.SaleDetailsEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * getRefundDetails puts orderNo into the path, so "A1" calls /app/trade/orderRefund/detail/A1, and
 * a null value makes Retrofit throw instead of sending. auditRefund sends isAudit as true or
 * false, with msg in the form.
 */
public interface SaleDetailsModel {

    //退款申请详情
    @GET("/app/trade/orderRefund/detail/{orderNo}")
    Observable<HttpDataEntity<SaleDetailsEntity>> getRefundDetails(@Path("orderNo") String orderNo);

    //退款申请处理
    @FormUrlEncoded
    @POST("/app/trade/orderRefund/auditRefund")
    Observable<HttpDataEntity<String>> auditRefund(@Field("orderNo") String orderNo,
                                                   @Field("isAudit") boolean isAudit,
                                                   @Field("msg") String msg);

    //买家申请退款
    @FormUrlEncoded
    @POST("/app/trade/orderRefund/applyRefund")
    Observable<HttpDataEntity<String>> applyRefund(@Field("orderNo") String orderNo);
}
