/*
 * Supports picking group members to mute: getGroupMember lists a group's members, and addForbidden
 * posts one member with a time value.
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

public interface ChoiceForbiddenModel {
    @GET("/im/group-member/index")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupMember(@Query("groupId") long groupId);

    /**
     * memberId is a single String, and time is a plain int; neither is converted here.
     */
    @FormUrlEncoded
    @POST("/im/group-member/addForbidden")
    Observable<HttpDataEntity<String>> addForbidden(@Field("groupId") long groupId,
                                                    @Field("memberId") String memberId,
                                                    @Field("time") int time);
}
