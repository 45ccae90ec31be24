/*
 * Declares the Retrofit endpoints for a paged list of user records, filtered by trade type, and
 * for a type list. Each call returns an RxJava Observable that wraps the parsed HttpDataEntity.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ChangeClassifyEntity;
import com.team.makeupdot.entity.ChangeDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ChangeDetailsModel {
    /**
     * size, current and tradeType become query parameters. Retrofit leaves a null tradeType out of
     * the URL.
     */
    @GET("/app/user/userRecord/page")
    Observable<HttpDataEntity<ChangeDetailsEntity>> getRecord(@Query("size") int size,
                                                              @Query("current") int current,
                                                              @Query("tradeType") String tradeType);

    @GET("/app/user/userRecord/getTypeList")
    Observable<HttpDataEntity<List<ChangeClassifyEntity>>> getTypeList();
}
