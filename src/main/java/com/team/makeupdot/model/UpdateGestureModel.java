package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * payPwd is sent as a query parameter, so it is part of the request URL.
 */
public interface UpdateGestureModel {

    //校验支付密码
    @GET("/app/user/checkTradePwd")
    Observable<HttpDataEntity<String>> checkTradePwd(@Query("payPwd") String payPwd);
}
