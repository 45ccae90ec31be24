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
 * Members barred from grabbing red packets in a group. Adding goes through ProhibitRedModel.
 */
public interface GroupRedManageModel {

    //禁止领取红包成员列表
    @GET("/im/group-member/getGroupNotRed")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupNotRed(@Query("groupId") long groupId);

    //取消禁止领取红包
    @FormUrlEncoded
    @POST("/im/group-member/delGroupNotRed")
    Observable<HttpDataEntity<String>> delGroupNotRed(@Field("groupId") long groupId,
                                                      @Field("userId") String userId);
}
