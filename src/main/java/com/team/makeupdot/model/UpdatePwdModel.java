/*
 * Declares one call that changes the pay password, sending the old and new passwords as form
 * fields.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UpdatePwdModel {

    //修改支付密码
    @FormUrlEncoded
    @POST("/app/user/updatePwd")
    Observable<HttpDataEntity<Object>> updatePwd(@Field("oldPwd") String oldPwd,
                                                 @Field("newPwd") String newPwd);
}
