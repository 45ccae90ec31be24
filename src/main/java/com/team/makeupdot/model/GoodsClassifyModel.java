/*
 * Declares one GET that returns the goods category list as a List of GoodsClassifyEntity inside
 * HttpDataEntity.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface GoodsClassifyModel {
    @GET("/app/goods/goodsCategoryList")
    Observable<HttpDataEntity<List<GoodsClassifyEntity>>> getClassify();
}
