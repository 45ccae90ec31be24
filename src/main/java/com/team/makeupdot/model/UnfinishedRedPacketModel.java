/*
 * Declares one call that pages through a group's red packets that are not fully grabbed.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UnfinishedRedEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Unlike the paged list in RedStatisticsModel, groupId, pageSize and pageNum go in a form-encoded
 * POST body, not the query string.
 */
public interface UnfinishedRedPacketModel {

    //未抢完红包列表
    @FormUrlEncoded
    @POST("/app/trade/redOrder/getMayReceive")
    Observable<HttpDataEntity<UnfinishedRedEntity>> getMayReceive(@Field("groupId") long groupId,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("pageNum") int pageNum);
}
