/*
 * Lets the user pick from the friend list and then either create a group from the chosen users or
 * invite them into an existing group.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ChoiceUserModel {
    @GET("/im/friend/lists")
    Observable<HttpDataEntity<List<ContactsEntity>>> getFriendList();

    @FormUrlEncoded
    @POST("/im/group/createGroup")
    Observable<HttpDataEntity<GroupEntity>> createGroup(@Field("userIds") List<String> userIds);

    //邀请好友进群
    @FormUrlEncoded
    @POST("/im/group/inviteMemberUser")
    Observable<HttpDataEntity<String>> inviteMemberUser(@Field("groupId") long groupId,
                                                        @Field("userIds") List<String> userIds);
}
