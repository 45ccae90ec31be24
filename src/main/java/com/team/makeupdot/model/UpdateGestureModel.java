package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * payPwd is sent in the form body, so it stays out of the request URL.
 */
public interface UpdateGestureModel {

    //校验支付密码
    @FormUrlEncoded
    @POST("/app/user/checkTradePwd")
    Observable<HttpDataEntity<String>> checkTradePwd(@Field("payPwd") String payPwd);
}
