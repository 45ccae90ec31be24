/*
 * Declares the wallet calls. They read the balance, run real-name checks, open the wallet with an
 * SMS code, and list bank cards. They also unbind a card with the pay password and bind one with
 * an SMS code, using separate paths for real-named and not-yet-real-named users. The open and bind
 * calls repeat the fields of their send-code call and add code, so matching values go to both.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.BankListEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.SmsSerialEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * deleteBank mixes a path and a form field: id 5 calls /app/user/bankCard/delete/5 while payPwd
 * travels in the body. realNameCode is a POST with no fields that returns a SmsSerialEntity.
 * authBindBank and noAuthBindBank take the same five fields and differ only in path.
 */
public interface WalletModel {

    //获取钱包余额
    @GET("/app/user/getBalance")
    Observable<HttpDataEntity<BalanceEntity>> getBalance();

    //实名认证短信(返回短信流水号)
    @POST("/app/user/realNameCode")
    Observable<HttpDataEntity<SmsSerialEntity>> realNameCode();

    //实名认证
    @FormUrlEncoded
    @POST("/app/user/realNameAuthNew")
    Observable<HttpDataEntity<String>> realNameAuth(@Field("realName") String realName,
                                                    @Field("idCard") String idCard);

    //开通钱包 发送短信验证码
    @FormUrlEncoded
    @POST("/app/user/sendOpenWalletSms")
    Observable<HttpDataEntity<String>> sendOpenWalletSms(@Field("mobile") String mobile,
                                                         @Field("realName") String realName,
                                                         @Field("idCard") String idCard);

    //开通钱包
    @FormUrlEncoded
    @POST("/app/user/openWallet")
    Observable<HttpDataEntity<String>> openWallet(@Field("mobile") String mobile,
                                                  @Field("realName") String realName,
                                                  @Field("idCard") String idCard,
                                                  @Field("code") String code);

    //银行卡列表
    @GET("/app/user/bankCard/list")
    Observable<HttpDataEntity<BankListEntity>> getBankList();

    //解绑银行卡(需支付密码)
    @FormUrlEncoded
    @POST("/app/user/bankCard/delete/{id}")
    Observable<HttpDataEntity<String>> deleteBank(@Path("id") int id, @Field("payPwd") String payPwd);

    //绑定银行卡 发送短信验证码
    @FormUrlEncoded
    @POST("/app/user/bankCard/sendMsgNew")
    Observable<HttpDataEntity<String>> sendBankCode(@Field("mobile") String mobile,
                                                    @Field("bankCard") String bankCard,
                                                    @Field("bankMark") String bankMark,
                                                    @Field("bankName") String bankName);

    //绑定银行卡(已实名)
    @FormUrlEncoded
    @POST("/app/user/bankCard/saveNew")
    Observable<HttpDataEntity<String>> authBindBank(@Field("mobile") String mobile,
                                                    @Field("bankCard") String bankCard,
                                                    @Field("bankMark") String bankMark,
                                                    @Field("code") String code,
                                                    @Field("bankName") String bankName);

    //绑定银行卡(未实名)
    @FormUrlEncoded
    @POST("/app/user/bankCard/noRealNameSaveNew")
    Observable<HttpDataEntity<String>> noAuthBindBank(@Field("mobile") String mobile,
                                                      @Field("bankCard") String bankCard,
                                                      @Field("bankMark") String bankMark,
                                                      @Field("code") String code,
                                                      @Field("bankName") String bankName);
}
