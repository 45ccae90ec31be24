/*
 * Declares the calls to send an SMS code to a mobile number and to bind that number with the code.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * smsSendType is passed through as text, and Retrofit leaves out any form field whose value is
 * null.
 */
public interface PhoneSettingModel {

    //发送验证码
    @FormUrlEncoded
    @POST("/app/user/sendMsg")
    Observable<HttpDataEntity<String>> sendCode(@Field("mobile") String mobile,
                                                @Field("smsSendType") String smsSendType);
    //绑定手机号
    @FormUrlEncoded
    @POST("/app/user/updateMobile")
    Observable<HttpDataEntity<String>> doBindPhone(@Field("mobile") String mobile,
                                                   @Field("code") String code);
}
