/*
 * Declares the calls for the user's profile and shipping addresses. They upload an image, change
 * profile fields, read user info and account status, bind or unbind WeChat, and list, read, add,
 * edit and delete addresses. Six update methods share /app/user/update, each posting only the
 * fields it changes, such as province, city and area ids together for updateAddress. An address is
 * named by a string id, put into the URL path for get and delete and into the form for edit.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.entity.UserEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * uploadImage is the same multipart upload as PerfectInfoModel.uploadHeader. getUserInfo and
 * getUserStatus both parse into UserEntity. saveAddress and editAddress send the same fields
 * except that editAddress adds id, and isDefault goes out as true or false.
 */
public interface UserInfoModel {

    //上传图片
    @Multipart
    @POST("/app/alioss/fileUpload")
    Observable<HttpDataEntity<UploadImageEntity>> uploadImage(@Query("module") String module,
                                                               @Part MultipartBody.Part file);


    //修改头像
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<HttpDataEntity<String>> updateHeader(@Field("headImg") String headImg);

    //修改生日
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<HttpDataEntity<String>> updateBirthday(@Field("birthday") String birthday);

    //修改地址
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<HttpDataEntity<String>> updateAddress(@Field("provinceId") String provinceId,
                                                     @Field("cityId") String cityId,
                                                     @Field("areaId") String areaId);

    //修改昵称
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<HttpDataEntity<String>> updateNickName(@Field("nickName") String nickName);

    //修改ID号
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<HttpDataEntity<String>> updateId(@Field("account") String account);

    //修改性别
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<HttpDataEntity<String>> updateSex(@Field("sex") String sex);

    //获取数据信息
    @GET("/app/user/info")
    Observable<HttpDataEntity<UserEntity>> getUserInfo();

    /**
     * Posts the code as the only form field, and the reply payload is a string.
     */
    @FormUrlEncoded
    @POST("/app/user/bindWeChat")
    Observable<HttpDataEntity<String>> bindWeChat(@Field("code") String code);

    /**
     * Has no fields, so this is a plain POST without form encoding, because Retrofit would reject
     * a form-encoded method with none.
     */
    @POST("/app/user/unbindWeChat")
    Observable<HttpDataEntity<String>> unbindWeChat();

    //获取账号状态(封禁原因、时间、是否已申诉)
    @GET("/app/user/userStatus")
    Observable<HttpDataEntity<UserEntity>> getUserStatus();

    //收货地址列表
    @GET("/app/user/userAddress/list")
    Observable<HttpDataEntity<List<AddressEntity>>> getMyAddress();

    //收货地址详情
    @GET("/app/user/userAddress/get/{id}")
    Observable<HttpDataEntity<AddressEntity>> getAddress(@Path("id") String id);

    //新增收货地址
    @FormUrlEncoded
    @POST("/app/user/userAddress/save")
    Observable<HttpDataEntity<String>> saveAddress(@Field("name") String name,
                                                   @Field("mobile") String mobile,
                                                   @Field("provinceId") String provinceId,
                                                   @Field("cityId") String cityId,
                                                   @Field("areaId") String areaId,
                                                   @Field("address") String address,
                                                   @Field("isDefault") boolean isDefault);

    //修改收货地址
    @FormUrlEncoded
    @POST("/app/user/userAddress/update")
    Observable<HttpDataEntity<String>> editAddress(@Field("id") String id,
                                                   @Field("name") String name,
                                                   @Field("mobile") String mobile,
                                                   @Field("provinceId") String provinceId,
                                                   @Field("cityId") String cityId,
                                                   @Field("areaId") String areaId,
                                                   @Field("address") String address,
                                                   @Field("isDefault") boolean isDefault);

    //删除收货地址
    @POST("/app/user/userAddress/delete/{id}")
    Observable<HttpDataEntity<String>> deleteAddress(@Path("id") String id);
}
