/*
 * Declares the calls that list a group's members and mark some of them so they cannot grab red
 * packets.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * addGroupNotRed sends one userIds field per list element, so ["7", "9"] becomes
 * userIds=7&userIds=9. An empty list sends only groupId.
 */
public interface ProhibitRedModel {

    //群成员列表
    @GET("/im/group-member/index")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupMember(@Query("groupId") long groupId);

    //设置禁抢红包
    @FormUrlEncoded
    @POST("/im/group-member/addGroupNotRed")
    Observable<HttpDataEntity<String>> addGroupNotRed(@Field("groupId") long groupId,
                                                      @Field("userIds") List<String> userId);
}
