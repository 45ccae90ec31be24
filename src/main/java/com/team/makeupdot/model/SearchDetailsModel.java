/*
 * Declares two ways to send a friend request from a search result.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The two methods post to different paths. The second also sends the friend's account and a group
 * id, and its friendAccount field is filled from the friendUserAccount parameter. Any null
 * argument is left out of the form, so a request with no group can pass null for groupId.
 */
public interface SearchDetailsModel {

    //添加好友
    @FormUrlEncoded
    @POST("/im/friend-apply/sendFriendApply")
    Observable<HttpDataEntity<String>> sendFriendApply(@Field("friendId") String friendId,
                                                       @Field("context") String context,
                                                       @Field("addType") String addType);

    //添加好友
    @FormUrlEncoded
    @POST("/im/friend-apply/sendFriendApplyNew")
    Observable<HttpDataEntity<String>> sendFriendApplyNew(@Field("friendId") String friendId,
                                                          @Field("friendAccount") String friendUserAccount,
                                                          @Field("context") String context,
                                                          @Field("addType") String addType,
                                                          @Field("groupId") String groupId);
}
