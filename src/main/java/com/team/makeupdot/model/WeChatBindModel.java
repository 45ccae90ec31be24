/*
 * Declares the calls to send an SMS code and to bind a mobile number with that code and a
 * unionIdToken, the bind reply being a LoginEntity.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LoginEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both methods take the same fields as PhoneSettingModel but sit under /app/login, and doBindPhone
 * adds unionIdToken.
 */
public interface WeChatBindModel {

    //发送验证码
    @FormUrlEncoded
    @POST("/app/login/sendMsg")
    Observable<HttpDataEntity<String>> sendCode(@Field("mobile") String mobile,
                                                @Field("smsSendType") String smsSendType);

    //绑定手机号
    @FormUrlEncoded
    @POST("/app/login/addMobile")
    Observable<HttpDataEntity<LoginEntity>> doBindPhone(@Field("mobile") String mobile,
                                                        @Field("code") String code,
                                                        @Field("unionIdToken") String unionIdToken);
}
