/*
 * Holds two recovery paths. The calls under /app/login take a mobile number, and the calls under
 * /app/user send none.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ForgetPwdModel {
    /**
     * smsSendType is a caller-chosen String, and a null value is left out of the form.
     */
    @FormUrlEncoded
    @POST("/app/login/sendMsg")
    Observable<HttpDataEntity<Object>> sendMsg(@Field("mobile") String mobile,
                                               @Field("smsSendType") String smsSendType);

    @FormUrlEncoded
    @POST("/app/login/findPwd")
    Observable<HttpDataEntity<Object>> findLoginPwd(@Field("mobile") String mobile,
                                                    @Field("code") String code,
                                                    @Field("pwd") String pwd);

    @POST("/app/user/sendPwdMsg")
    Observable<HttpDataEntity<Object>> sendPwdMsg();

    @FormUrlEncoded
    @POST("/app/user/findPwd")
    Observable<HttpDataEntity<Object>> findPwd(@Field("code") String code,
                                               @Field("pwd") String pwd);
}
