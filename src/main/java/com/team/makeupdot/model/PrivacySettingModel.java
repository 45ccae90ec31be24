/*
 * Declares the calls that read and switch the user's privacy settings and that list and remove
 * blacklisted users.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.BlackListEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PrivacyEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * updatePrivacy names the setting in switchName and sends isOpen as the text true or false, so one
 * endpoint serves every switch. getBlackList yields a list inside the HttpDataEntity payload, and
 * removeBlackList takes the user id as a string.
 */
public interface PrivacySettingModel {

    //获取隐私设置信息
    @GET("/im/user-privacy/index")
    Observable<HttpDataEntity<PrivacyEntity>> getPrivacy();

    //修改隐私设置
    @FormUrlEncoded
    @POST("/im/user-privacy/userPrivacySwitch")
    Observable<HttpDataEntity<String>> updatePrivacy(@Field("switchName") String switchName,
                                                     @Field("isOpen") boolean isOpen);

    //黑名单列表
    @GET("/im/friend-black/index")
    Observable<HttpDataEntity<List<BlackListEntity>>> getBlackList();

    //移出黑名单
    @FormUrlEncoded
    @POST("/im/friend-black/delFriendBlack")
    Observable<HttpDataEntity<String>> removeBlackList(@Field("userId") String userId);
}
