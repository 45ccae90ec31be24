/*
 * Declares the calls for sending a red packet in a one-to-one chat: create the packet order, read
 * the red packet settings and pay the order from the balance.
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
 * createRedPacket posts to the same save path as SendRedPacketModel.createRedPacket but has no
 * targetById field. getRedSetting sends no groupId. Because getRedSetting has no fields, it is not
 * marked form-encoded, since Retrofit rejects a form-encoded method with no field. Amounts stay
 * strings as passed.
 */
public interface SingleRedModel {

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
                                                                @Field("isNotice") boolean isNotice);

    //获取红包设置
    @POST("/app/trade/redOrder/getRedSetting")
    Observable<HttpDataEntity<RedSettingEntity>> getRedSetting();

    //余额支付
    @FormUrlEncoded
    @POST("/app/trade/pay/dealPay")
    Observable<HttpDataEntity<String>> doPayBalance(@Field("tradeNo") String tradeNo,
                                                    @Field("payPwd") String payPwd);
}
