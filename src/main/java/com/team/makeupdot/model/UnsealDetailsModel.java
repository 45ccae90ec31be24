/*
 * Declares the calls that read a ban appeal and submit one, for the target chosen by type and
 * groupId.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.AppealDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * banAppeal sends proveImgs as a single string, so several image references must already be joined
 * into it. Both methods post groupId as a string, and a null groupId is left out of the form.
 */
public interface UnsealDetailsModel {

    //申诉详情
    @FormUrlEncoded
    @POST("/im/banappeal/index")
    Observable<HttpDataEntity<AppealDetailsEntity>> banAppealDetails(@Field("type") String type,
                                                                     @Field("groupId") String groupId);

    //提交封禁申诉
    @FormUrlEncoded
    @POST("/im/banappeal/banAppeal")
    Observable<HttpDataEntity<String>> banAppeal(@Field("type") String type,
                                                 @Field("groupId") String groupId,
                                                 @Field("mainContent") String mainContent,
                                                 @Field("mobile") String mobile,
                                                 @Field("proveImgs") String proveImgs);
}
