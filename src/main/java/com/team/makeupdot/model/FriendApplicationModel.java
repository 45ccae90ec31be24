/*
 * Drives the friend application screen: listing applications, showing one, agreeing, adding or
 * removing via addOrMoveBlack, and deleting. Each call that acts on a single application takes its
 * id as a String form field.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ApplyEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.NewFriendEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface FriendApplicationModel {
    @FormUrlEncoded
    @POST("/im/friend-apply/detail")
    Observable<HttpDataEntity<NewFriendEntity>> getApplyDetails(@Field("id") String id);

    /**
     * friendAddType is passed through unchanged as a String.
     */
    @FormUrlEncoded
    @POST("/im/friend-apply/agreeFriendApply")
    Observable<HttpDataEntity<String>> agreeFriendApply(@Field("id") String id,
                                                        @Field("friendAddType") String friendAddType);

    /**
     * isAdd is sent as true or false and chooses the direction of the change on this one endpoint.
     */
    @FormUrlEncoded
    @POST("/im/friend-apply/addOrMoveBlack")
    Observable<HttpDataEntity<String>> addOrMoveBlack(@Field("id") String id,
                                                      @Field("isAdd") boolean isAdd);

    //新的朋友 申请列表
    @GET("/im/friend-apply/index")
    Observable<HttpDataEntity<ApplyEntity>> getApplyList();

    //删除好友申请
    @FormUrlEncoded
    @POST("/im/friend-apply/delFriendApply")
    Observable<HttpDataEntity<String>> deleteApply(@Field("id") String id);
}
