/*
 * Declares the calls for a one-to-one chat's settings: read the friend's details, flip a named
 * switch and set the auto-clean time for messages.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getSingleDetails takes toId but sends it as the friendUserId query. setSetSingleSwitch names the
 * switch and sends isOpen as true or false. cleanTime is passed as an int, and no unit is set
 * here.
 */
public interface SingleChatInfoModel {

    //获取单聊信息
    @GET("/im/friend/details")
    Observable<HttpDataEntity<ContactsEntity>> getSingleDetails(@Query("friendUserId") long toId);

    //设置单聊开关
    @FormUrlEncoded
    @POST("/im/friend/friendSetSwitch")
    Observable<HttpDataEntity<String>> setSetSingleSwitch(@Field("friendUserId") long friendUserId,
                                                          @Field("switchName") String switchName,
                                                           @Field("isOpen") boolean isOpen);

    //设置单聊自动清除
    @FormUrlEncoded
    @POST("/im/friend/msgCleanTime")
    Observable<HttpDataEntity<String>> setSingleCleanTime(@Field("friendUserId") long friendUserId,
                                                          @Field("cleanTime") int cleanTime);
}
