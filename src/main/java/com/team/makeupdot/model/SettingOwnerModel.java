/*
 * Declares the calls that list a group's members and hand group ownership to one of them.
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
 * getGroupMember hits the same member list path as ProhibitRedModel.getGroupMember. transferGroup
 * sends groupId as a number and the new owner's memberUserId as a string.
 */
public interface SettingOwnerModel {

    //群主转让获取群成员列表
    @GET("/im/group-member/index")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupMember(@Query("groupId") long groupId);

    //群主转让
    @FormUrlEncoded
    @POST("/im/group/transferGroup")
    Observable<HttpDataEntity<String>> transferGroup(@Field("groupId") long groupId,
                                                     @Field("memberUserId") String memberUserId);
}
