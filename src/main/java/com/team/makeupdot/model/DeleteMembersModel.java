/*
 * Loads a group's members and removes a chosen one. getGroupMember shares its endpoint with
 * ChoiceForbiddenModel and ChoiceRemindModel.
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

public interface DeleteMembersModel {
    @GET("/im/group-member/index")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupMember(@Query("groupId") long groupId);

    /**
     * userId is a single String field rather than a list.
     */
    @FormUrlEncoded
    @POST("/im/group-member/delGroupMember")
    Observable<HttpDataEntity<String>> deleteMembers(@Field("groupId") long groupId,
                                                     @Field("userId") String userId);
}
