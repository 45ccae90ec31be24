/*
 * Declares the single Retrofit GET for the app version check. It sends appType and versionCode as
 * query strings and returns an UpdateEntity inside HttpDataEntity.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UpdateEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckUpdateModel {
    @GET("/app/common/appVersion/check")
    Observable<HttpDataEntity<UpdateEntity>> doCheckUpdate(@Query("appType") String appType,
                                                           @Query("versionCode") String versionCode);
}
