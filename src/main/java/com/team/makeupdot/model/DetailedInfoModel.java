/*
 * Backs a friend's detail page: loading the profile, the moveBlack change with isAdd, deleting the
 * friend, and setting remark, mobile and description.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DetailedInfoModel {
    /**
     * Both query values are Strings. If groupId is null, only friendUserId is sent. ChatModel
     * calls the same endpoint with a long id.
     */
    @GET("/im/friend/details")
    Observable<HttpDataEntity<ContactsEntity>> getFriendDetails(@Query("groupId") String groupId,
                                                                @Query("friendUserId") String friendUserId);

    /**
     * isAdd is sent as true or false, and it is the only thing that differs between the two uses
     * of this endpoint.
     */
    @FormUrlEncoded
    @POST("/im/friend/moveBlack")
    Observable<HttpDataEntity<String>> doMoveBlack(@Field("friendUserId") String friendUserId,
                                                   @Field("isAdd") boolean isAdd);

    /**
     * friendUserId is a String here, but setFriendRemark below takes it as a long. Both end up as
     * text in the form body.
     */
    @FormUrlEncoded
    @POST("/im/friend/delFriend")
    Observable<HttpDataEntity<String>> doDeleteFriend(@Field("friendUserId") String friendUserId);

    //设置好友备注名、电话、描述
    @FormUrlEncoded
    @POST("/im/friend/setFriendRemark")
    Observable<HttpDataEntity<String>> setFriendRemark(@Field("friendUserId") long friendUserId,
                                                       @Field("remark") String remark,
                                                       @Field("mobile") String mobile,
                                                       @Field("des") String des);
}
