/*
 * Declares the Retrofit calls for paying a trade. They fetch the pay-method list, pay by balance,
 * bank card, quick pay, Alipay, SDK or H5 routes, resend the bank SMS code, check the account and
 * read an order back. All calls except getPayList, checkSdAccount and getOrder send a tradeNo form
 * field, which ties the calls for one trade together. Each reply comes as an rx Observable of
 * HttpDataEntity, and the payload type differs per call.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths start with a slash, so Retrofit resolves them from the host of the base URL and drops any
 * path the base URL has. Bank ids go out as int in bankCardPay and createBankCardOrder but as
 * String in the dealBankCardPay calls; form encoding turns both into text, so 12 and "12" give the
 * same body. checkSdAccount is a POST with no fields, so it cannot be marked form-encoded, because
 * Retrofit rejects a form-encoded method that has none.
 */
public interface PaymentModel {

    //快捷支付
    @FormUrlEncoded
    @POST("/app/trade/pay/quickPay")
    Observable<HttpDataEntity<String>> bankCardPay(@Field("tradeNo") String tradeNo,
                                                   @Field("payPwd") String payPwd,
                                                   @Field("bankId") int bankId);

    //选择支付类型
    @GET("/app/trade/pay/payListNew")
    Observable<HttpDataEntity<PayListEntity>> getPayList();

    //余额支付
    @FormUrlEncoded
    @POST("/app/trade/pay/dealPay")
    Observable<HttpDataEntity<OrderEntity>> payBalance(@Field("tradeNo") String tradeNo,
                                                       @Field("payPwd") String payPwd);

    //选择支付更新订单
    @FormUrlEncoded
    @POST("/app/trade/pay/createBankCardOrder")
    Observable<HttpDataEntity<String>> createBankCardOrder(@Field("tradeNo") String tradeNo,
                                                           @Field("bankCardId") int bankCardId);

    //选择支付类型-新
    @FormUrlEncoded
    @POST("/app/trade/pay/dealBankCardPayNew")
    Observable<HttpDataEntity<OrderEntity>> dealBankCardPayNew(@Field("tradeNo") String tradeNo,
                                                            @Field("code") String code,
                                                           @Field("bankCardId") String bankCardId);

    //选择支付类型-SMS
    @FormUrlEncoded
    @POST("/app/trade/pay/dealBankCardPaySms")
    Observable<HttpDataEntity<Object>> dealBankCardPaySms(@Field("tradeNo") String tradeNo,
                                                          @Field("bankCardId") String bankCardId);

    //重新发送验证码
    @FormUrlEncoded
    @POST("/app/trade/pay/sendSmsAgain")
    Observable<HttpDataEntity<String>> sendBankMsg(@Field("tradeNo") String tradeNo);

    //选择支付类型-新(银行卡支付)
    @FormUrlEncoded
    @POST("/app/trade/pay/dealBankCardPay")
    Observable<HttpDataEntity<OrderEntity>> dealBankCardPay(@Field("tradeNo") String tradeNo,
                                                            @Field("payPwd") String payPwd,
                                                            @Field("bankCardId") String bankCardId);

    //获取支付宝
    @FormUrlEncoded
    @POST("/app/trade/pay/dealAliPay")
    Observable<HttpDataEntity<String>> dealAliPay(@Field("tradeNo") String tradeNo);

    //H5支付宝支付
    @FormUrlEncoded
    @POST("/app/trade/pay/aliPayH5")
    Observable<HttpDataEntity<String>> aliPayH5(@Field("tradeNo") String tradeNo);

    //获取SDK支付信息
    @FormUrlEncoded
    @POST("/app/trade/pay/dealSdkPay")
    Observable<HttpDataEntity<Object>> dealSDKPay(@Field("tradeNo") String tradeNo);

    //云企付H5支付
    @FormUrlEncoded
    @POST("/app/trade/pay/dealSdYPay")
    Observable<HttpDataEntity<String>> dealSdYPay(@Field("tradeNo") String tradeNo);

    //校验是否开户
    @POST("/app//user/checkSdAccount")
    Observable<HttpDataEntity<String>> checkSdAccount();

    //查询支付订单
    @GET("/app/trade/order/getOrder")
    Observable<HttpDataEntity<OrderEntity>> getOrder(@Query("orderNo") String orderNo);
}
