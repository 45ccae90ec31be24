/*
 * Declares one call that sets the pay password, sent as the pwd form field, with an untyped Object
 * payload in the reply.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SettingPwdModel {

    //设置支付密码
    @FormUrlEncoded
    @POST("/app/user/setPwd")
    Observable<HttpDataEntity<Object>> setPwd(@Field("pwd") String pwd);
}
