/*
 * Declares the calls to log out with a token and to cancel the account.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.CancellationEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * logout sends no fields, so it is a bare POST, because Retrofit rejects a form-encoded method
 * that has no field.
 */
public interface SettingModel {

    //退出登录
    @FormUrlEncoded
    @POST("/app/login/loginOut")
    Observable<HttpDataEntity<String>> loginOut(@Field("token") String token);

    //注销账号
    @POST("/app/user/logout")
    Observable<HttpDataEntity<CancellationEntity>> logout();
}
