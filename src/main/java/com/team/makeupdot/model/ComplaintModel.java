/*
 * Supports filing a complaint: fetch the reason list, upload images, then submit with
 * saveComplaint. These are independent requests, so the caller carries data from the first two
 * into saveComplaint's String fields.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ComplaintResonEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ComplaintModel {
    /**
     * A POST with no body parameters, so Retrofit sends an empty request body.
     */
    @POST("/im/user-complaints/complaitntReson")
    Observable<HttpDataEntity<List<ComplaintResonEntity>>> getComplaintReson();

    /**
     * Same upload endpoint as uploadHeader in ChatInfoModel, with module in the query string.
     */
    @Multipart
    @POST("/app/alioss/fileUpload")
    Observable<HttpDataEntity<UploadImageEntity>> uploadGoodsImage(@Query("module") String module,
                                                                   @Part MultipartBody.Part part);

    /**
     * All six fields are Strings, and any that are null are left out of the form body. The targer
     * spellings are the wire names, as written.
     */
    @FormUrlEncoded
    @POST("/im/user-complaints/save")
    Observable<HttpDataEntity<String>> saveComplaint(@Field("type") String type,
                                                     @Field("targerType") String targerType,
                                                     @Field("targerId") String targerId,
                                                     @Field("context") String context,
                                                     @Field("mobile") String mobile,
                                                     @Field("attrs") String attrs);
}
