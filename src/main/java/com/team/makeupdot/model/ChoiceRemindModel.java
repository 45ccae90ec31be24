/*
 * Declares one Retrofit GET that returns a group's member list. It uses the same endpoint and
 * types as getGroupMember in ChoiceForbiddenModel and DeleteMembersModel.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ChoiceRemindModel {
    @GET("/im/group-member/index")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupMember(@Query("groupId") long groupId);
}
