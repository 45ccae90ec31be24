package com.team.makeupdot.model;

import com.team.makeupdot.entity.AreasEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LoginEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Sign-in by SMS code, password, one-key token or WeChat code; each returns the login data with
 * the token. smsSendType tells the server which flow the code is for ("login" here).
 */
public interface LoginModel {

    //发送验证码
    @FormUrlEncoded
    @POST("/app/login/sendMsg")
    Observable<HttpDataEntity<String>> sendCode(@Field("mobile") String mobile,
                                                @Field("smsSendType") String smsSendType);

    //验证码登录
    @FormUrlEncoded
    @POST("/app/login")
    Observable<HttpDataEntity<LoginEntity>> doLogin(@Field("mobile") String mobile,
                                                    @Field("code") String code);

    //密码登录
    @FormUrlEncoded
    @POST("/app/login/pwdLogin")
    Observable<HttpDataEntity<LoginEntity>> doPwdLogin(@Field("mobile") String mobile,
                                                       @Field("pwd") String pwd);

    //一键登录
    @FormUrlEncoded
    @POST("/app/login/oneClickLogin")
    Observable<HttpDataEntity<LoginEntity>> doOneKeyLogin(@Field("token") String token);

    //微信登录
    @FormUrlEncoded
    @POST("/app/login/newWeChatLogin")
    Observable<HttpDataEntity<LoginEntity>> doWeChatLogin(@Field("code") String code);

    //行政区域列表
    @GET("/app/common/areas")
    Observable<HttpDataEntity<List<AreasEntity>>> getAreas();

    //保存推送id
    @FormUrlEncoded
    @POST("/app/user/savePushId")
    Observable<HttpDataEntity<Object>> savePushId(@Field("appType") String appType,
                                                  @Field("pushId") String pushId);
}
