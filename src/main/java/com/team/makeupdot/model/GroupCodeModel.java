package com.team.makeupdot.model;

import com.team.makeupdot.entity.AddGroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Invite codes. The code strings returned here are what the QR images carry; the group code is
 * later sent back as "code" to read the group and to join it.
 */
public interface GroupCodeModel {

    //群邀请二维码
    @GET("/im/qrcode/groupInviteQrcode")
    Observable<HttpDataEntity<String>> doInviteQrcode(@Query("groupId") long groupId);

    //个人二维码
    @GET("/im/qrcode/personalInviteQrcode")
    Observable<HttpDataEntity<String>> doPersonalInviteQrcode();

    //扫码获取群信息
    @GET("/im/group/qrCodeGroupDetail")
    Observable<HttpDataEntity<AddGroupEntity>> qrCodeGroupDetail(@Query("code") String code);

    //扫码加群
    @FormUrlEncoded
    @POST("/im/group/qrJoinGroup")
    Observable<HttpDataEntity<String>> qrJoinGroup(@Field("code") String code);
}
