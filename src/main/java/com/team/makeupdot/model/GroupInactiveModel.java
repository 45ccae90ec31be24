package com.team.makeupdot.model;

import com.team.makeupdot.entity.GroupMemberEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Members by activity, and removal. userId may hold several ids joined by commas, as in
 * DeleteMembersModel.
 */
public interface GroupInactiveModel {

    //群成员活跃列表
    @GET("/im/group-member/groupActiveUserList")
    Observable<HttpDataEntity<List<GroupMemberEntity>>> getActiveUserList(@Query("groupId") long groupId);

    //移除群成员
    @FormUrlEncoded
    @POST("/im/group-member/delGroupMember")
    Observable<HttpDataEntity<String>> deleteMembers(@Field("groupId") long groupId,
                                                     @Field("userId") String userId);
}
