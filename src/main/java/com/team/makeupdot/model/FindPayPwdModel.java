/*
 * Covers the payment password: setting it with a mobile number and code, sending that code,
 * resetting it with an SMS code, and changing it from the old one. Passwords go into the form body
 * as given, and nothing here transforms them beyond form URL encoding.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FindPayPwdModel {
    @FormUrlEncoded
    @POST("/app/user/setPayPwd")
    Observable<HttpDataEntity<String>> setPayPwd(@Field("mobile") String mobile,
                                                 @Field("payPwd") String payPwd,
                                                 @Field("code") String code);

    /**
     * isSetTradePwd is sent as true or false alongside the mobile number.
     */
    @FormUrlEncoded
    @POST("/app/user/sendTradePwdSms")
    Observable<HttpDataEntity<String>> sendCode(@Field("mobile") String mobile,
                                                @Field("isSetTradePwd") boolean isSetTradePwd);

    /**
     * Unlike setPayPwd, this call sends no mobile number and names its code field smsCode.
     */
    @FormUrlEncoded
    @POST("/app/user/reSetPayPwd")
    Observable<HttpDataEntity<String>> retrievePayPwd(@Field("payPwd") String payPwd,
                                                      @Field("smsCode") String smsCode);

    //修改支付密码
    @FormUrlEncoded
    @POST("/app/user/updatePayPwd")
    Observable<HttpDataEntity<String>> updatePayPwd(@Field("oldPwd") String oldPwd,
                                                    @Field("newPwd") String newPwd);
}
