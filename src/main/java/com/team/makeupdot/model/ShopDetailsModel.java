/*
 * Declares one call that reads a shop's details, with the userId put into the URL path.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.ShopDetailsEntity;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * A null userId makes Retrofit throw instead of sending the request.
 */
public interface ShopDetailsModel {

    //商家信息
    @GET("/app/goods/storeDetail/{userId}")
    Observable<HttpDataEntity<ShopDetailsEntity>> getShopDetails(@Path("userId") String userId);


}
