/*
 * Declares the calls for topping up and withdrawing. They read the recharge and withdraw settings,
 * save a recharge, list pay methods for a trade type, fetch pay info for a trade and bank card,
 * and withdraw to a bank card.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.CashEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.RechargeEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Prices go out as doubles, so form encoding writes their Java text: 100 becomes "100.0" and 10.5
 * becomes "10.5". getPayList uses the same path as PaymentModel.getPayList but adds tradeType to
 * the query, and a null tradeType is left out of the URL.
 */
public interface RechargeModel {

    //充值设置
    @GET("/app/trade/cash/getRecharge")
    Observable<HttpDataEntity<RechargeEntity>> doGetRecharge();

    //充值
    @FormUrlEncoded
    @POST("/app/trade/cash/saveRecharge")
    Observable<HttpDataEntity<String>> doSaveRecharge(@Field("price") double price);

    //选择支付类型
    @GET("/app/trade/pay/payListNew")
    Observable<HttpDataEntity<PayListEntity>> getPayList(@Query("tradeType") String tradeType);

    //获取云企付信息
    @GET("/app/trade/orderReturn/mockPayAct")
    Observable<HttpDataEntity<String>> mockPayAct(@Query("tradeNo") String tradeNo,
                                                  @Query("bankCardId") int bankCardId);

    //提现设置
    @GET("/app/trade/cash/getTxSetting")
    Observable<HttpDataEntity<CashEntity>> getTxSetting();

    //提现到银行卡
    @FormUrlEncoded
    @POST("/app/trade/cash/saveWithdraw")
    Observable<HttpDataEntity<String>> saveWithdraw(@Field("price") double price,
                                                    @Field("bankId") int bankId,
                                                    @Field("payPwd") String payPwd);
}
