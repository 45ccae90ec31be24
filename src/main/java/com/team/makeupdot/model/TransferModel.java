/*
 * Declares the calls to create a transfer to a user, read the transfer settings and revoke an
 * order.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.TransferEntity;
import com.team.makeupdot.entity.TransferSettingEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * price is a string sent as passed, while transferUserId is numeric. createTransfer returns a
 * TransferEntity, and revokeTransfer is keyed by orderNo rather than by a transfer id.
 */
public interface TransferModel {

    //发起转账
    @FormUrlEncoded
    @POST("/app/trade/transfer-order/create")
    Observable<HttpDataEntity<TransferEntity>> createTransfer(@Field("transferUserId") long transferUserId,
                                                              @Field("price") String price,
                                                              @Field("isNotice") boolean isNotice);

    //转账设置
    @GET("/app/trade/transfer-order/getTransferSetting")
    Observable<HttpDataEntity<TransferSettingEntity>> getTransferSetting();

    //撤销转账(未支付的转账订单)
    @FormUrlEncoded
    @POST("/app/trade/transfer-order/revokeTransfer")
    Observable<HttpDataEntity<String>> revokeTransfer(@Field("orderNo") String orderNo);
}
