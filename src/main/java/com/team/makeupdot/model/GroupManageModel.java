package com.team.makeupdot.model;

import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupHelperDetailsEntity;
import com.team.makeupdot.entity.GroupHelperEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Group management: group-wide switches, upgrade, managers, members who left, and the group
 * helpers (aides). switchName names the switch (isForbidden, isRedPrice, isNotGainRed, isProtect,
 * isVerify, isAdFilter, isTwist, isScreenshot); booleans are sent as "true" or "false".
 */
public interface GroupManageModel {

    //群详情
    @GET("/im/group/queryGroupDetail")
    Observable<HttpDataEntity<GroupDetailsEntity>> getGroupDetails(@Query("groupId") long groupId,
                                                                   @Query("isPage") boolean isPage);

    //设置群开关
    @FormUrlEncoded
    @POST("/im/group-set/setGroupSwitch")
    Observable<HttpDataEntity<String>> setGroupSwitch(@Field("groupId") long groupId,
                                                      @Field("switchName") String switchName,
                                                      @Field("isOpen") boolean isOpen);

    //群升级
    @FormUrlEncoded
    @POST("/im/group/groupUpGrad")
    Observable<HttpDataEntity<String>> groupUpGrad(@Field("groupId") long groupId);

    //管理员列表
    @GET("/im/group-member/groupManagerList")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getManagerList(@Query("groupId") long groupId);

    //添加管理员，userId可为逗号分隔的多个id
    @FormUrlEncoded
    @POST("/im/group-member/addGroupManager")
    Observable<HttpDataEntity<String>> addGroupManager(@Field("groupId") long groupId,
                                                       @Field("userId") String userId);

    //移除管理员
    @FormUrlEncoded
    @POST("/im/group-member/removeGroupManager")
    Observable<HttpDataEntity<String>> removeGroupManager(@Field("groupId") long groupId,
                                                          @Field("userId") String userId);

    //退群成员列表，type为"self"主动退出或"del"被移出
    @GET("/im/group-member/groupOutLists")
    Observable<HttpDataEntity<List<GroupDetailsEntity.MembersBean>>> getGroupOutList(@Query("groupId") long groupId,
                                                                                    @Query("type") String type);

    //群助手列表
    @GET("/im/groupAide/findGroupAide")
    Observable<HttpDataEntity<List<GroupHelperEntity>>> getGroupAide(@Query("groupId") long groupId);

    //添加群助手
    @FormUrlEncoded
    @POST("/im/groupAide/addAide")
    Observable<HttpDataEntity<String>> addAide(@Field("groupId") long groupId,
                                               @Field("aideId") int aideId);

    //群助手详情
    @GET("/im/groupAide/details")
    Observable<HttpDataEntity<GroupHelperDetailsEntity>> getAideDetails(@Query("groupId") long groupId,
                                                                        @Query("aideId") int aideId);

    //重置群助手密钥
    @FormUrlEncoded
    @POST("/im/groupAide/restKey")
    Observable<HttpDataEntity<String>> restKey(@Field("groupId") long groupId,
                                               @Field("id") String id);

    //修改群助手名称
    @FormUrlEncoded
    @POST("/im/groupAide/updateName")
    Observable<HttpDataEntity<String>> updateAideName(@Field("groupId") long groupId,
                                                      @Field("id") String id,
                                                      @Field("name") String name);

    //删除群助手
    @FormUrlEncoded
    @POST("/im/groupAide/del")
    Observable<HttpDataEntity<String>> delAide(@Field("groupId") long groupId,
                                               @Field("id") String id);
}
