/*
 * Declares the calls that read a transfer, confirm receiving it, or give it back, each keyed by
 * the numeric transferId.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.TransferDetailsEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The read puts transferId in the query, while confirm and give-back post it as a form field. All
 * three read the reply as a TransferDetailsEntity.
 */
public interface TransferDetailsModel {

    //转账详情
    @GET("/app/trade/transfer-order/transferDetail")
    Observable<HttpDataEntity<TransferDetailsEntity>> getTransferDetails(@Query("transferId") long transferId);

    //确认收款
    @FormUrlEncoded
    @POST("/app/trade/transfer-order/confirmTransfer")
    Observable<HttpDataEntity<TransferDetailsEntity>> confirmTransfer(@Field("transferId") long transferId);

    //退回转账
    @FormUrlEncoded
    @POST("/app/trade/transfer-order/giveBackTransfer")
    Observable<HttpDataEntity<TransferDetailsEntity>> giveBackTransfer(@Field("transferId") long transferId);
}
