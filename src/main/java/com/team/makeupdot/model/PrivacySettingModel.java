package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PrivacyEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Privacy switches. The switch is chosen by its name, and Retrofit sends isOpen as the form text
 * "true" or "false".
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
}
