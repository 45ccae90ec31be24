/*
 * Handles group join requests: showing an application's details and auditing it, and showing and
 * accepting a friend's invite into a group.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ExamineAddGroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.InvitationGroupEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ExamineAddGroupModel {
    @GET("/im/group-member/inviteGroupDetail")
    Observable<HttpDataEntity<ExamineAddGroupEntity>> getInviteDetail(@Query("applyId") int applyId);

    /**
     * This call changes state yet is sent as a GET, with applyId and type in the query string.
     * ExamineCodeAddModel declares the identical call.
     */
    @GET("/im/group-member/auditJoinGroupApply")
    Observable<HttpDataEntity<String>> auditApply(@Query("applyId") int applyId, @Query("type") String type);

    //好友邀请进群详情
    @GET("/im/group-member/queryUserInviteDetail")
    Observable<HttpDataEntity<InvitationGroupEntity>> getUserInviteDetail(@Query("inviteId") int inviteId);

    //通过好友邀请加入群聊
    @FormUrlEncoded
    @POST("/im/group-member/joinGroupByInvite")
    Observable<HttpDataEntity<String>> joinGroupByInvite(@Field("inviteId") int inviteId);
}
