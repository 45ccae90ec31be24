package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MyCollectionEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Collections page by page, filtered by type ("" all, "0" goods, "1" text, "2" image), and
 * removal by collection id. The id list goes as a repeated "ids" field.
 */
public interface MyCollectionModel {

    //我的收藏
    @GET("/app/user/collection/page")
    Observable<HttpDataEntity<MyCollectionEntity>> getMyCollectionList(@Query("current") int current,
                                                                       @Query("size") int size,
                                                                       @Query("type") String type);

    //删除收藏
    @FormUrlEncoded
    @POST("/app/user/collection/delete")
    Observable<HttpDataEntity<String>> removeCollection(@Field("ids") List<String> ids);
}
