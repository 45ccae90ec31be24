/*
 * Declares the calls for sending a red packet to a target. They create the packet order, read the
 * packet settings for a group, pay the order from the balance and revoke an order. createRedPacket
 * returns a RedPacketEntity, while the pay and revoke calls are keyed by tradeNo and orderNo
 * strings.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Amounts and count go out as strings exactly as passed, so "10.00" stays "10.00" with no number
 * formatting; only targetId and isNotice are typed. doPayBalance posts to the same dealPay path as
 * PaymentModel.payBalance but reads the payload as a String rather than an OrderEntity.
 */
public interface SendRedPacketModel {

    //发红包
    @FormUrlEncoded
    @POST("/app/trade/redOrder/save")
    Observable<HttpDataEntity<RedPacketEntity>> createRedPacket(@Field("targetType") String targetType,
                                                                @Field("targetId") long targetId,
                                                                @Field("redType") String redType,
                                                                @Field("redTotalPrice") String redTotalPrice,
                                                                @Field("redPrice") String redPrice,
                                                                @Field("redNum") String redNum,
                                                                @Field("orderName") String orderName,
                                                                @Field("isNotice") boolean isNotice,
                                                                @Field("targetById") String targetById);

    //获取红包设置
    @FormUrlEncoded
    @POST("/app/trade/redOrder/getRedSetting")
    Observable<HttpDataEntity<RedSettingEntity>> getRedSetting(@Field("groupId") long groupId);

    //余额支付
    @FormUrlEncoded
    @POST("/app/trade/pay/dealPay")
    Observable<HttpDataEntity<String>> doPayBalance(@Field("tradeNo") String tradeNo,
                                                    @Field("payPwd") String payPwd);

    //撤销红包(未支付的红包订单)
    @FormUrlEncoded
    @POST("/app/trade/redOrder/revokeRed")
    Observable<HttpDataEntity<String>> revokeRed(@Field("orderNo") String orderNo);
}
