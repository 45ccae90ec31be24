package com.team.makeupdot.model;

import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.entity.HomePageEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OfflineEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Home screen data, app settings and the offline message pages. delKey is "" for the first page
 * and the previous page's delKey after that.
 */
public interface HomeModel {

    //离线消息
    @FormUrlEncoded
    @POST("/im/offline/message/offlinePage")
    Observable<HttpDataEntity<OfflineEntity>> getOffline(@Field("delKey") String delKey);

    //首页广告和菜单
    @GET("/app/goods/getHomeData")
    Observable<HttpDataEntity<HomeEntity>> getHomeData();

    //首页商品
    @GET("/app/goods/homePage")
    Observable<HttpDataEntity<HomePageEntity>> getHomePage(@Query("current") int current,
                                                           @Query("size") int size);

    //APP设置
    @GET("/app/login/getAppSetting")
    Observable<HttpDataEntity<AppConfig>> getAppSetting();
}
