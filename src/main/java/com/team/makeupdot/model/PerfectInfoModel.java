/*
 * Declares the two calls of profile completion: a multipart image upload and a form post of head
 * image, nickname and sex.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * uploadHeader puts module in the query string and sends the file as one ready-built multipart
 * part, which carries its own name and content type. doAddInfo takes the head image as a plain
 * string, not a file.
 */
public interface PerfectInfoModel {

    //上传图片
    @Multipart
    @POST("/app/alioss/fileUpload")
    Observable<HttpDataEntity<UploadImageEntity>> uploadHeader(@Query("module") String module,
                                                               @Part MultipartBody.Part file);


    //完善信息
    @FormUrlEncoded
    @POST("/app/user/addInfo")
    Observable<HttpDataEntity<String>> doAddInfo(@Field("headImg") String headImg,
                                                 @Field("nickName") String nickName,
                                                 @Field("sex") String sex);
}
