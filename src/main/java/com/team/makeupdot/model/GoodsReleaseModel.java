package com.team.makeupdot.model;

import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.GoodsReleaseInfo;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Releasing and editing goods. The goods info goes as one JSON body, image list included; the
 * details path is the same as GoodsDetailsModel's, read here into the editable form.
 */
public interface GoodsReleaseModel {

    //商品详情（编辑）
    @GET("/app/goods/detail/{id}")
    Observable<HttpDataEntity<GoodsReleaseInfo>> doGetGoodsDetails(@Path("id") int id);

    //发布商品
    @POST("/app/goods/save")
    Observable<HttpDataEntity<GoodsEntity>> doReleaseGoods(@Body GoodsReleaseInfo info);

    //修改商品
    @POST("/app/goods/update")
    Observable<HttpDataEntity<GoodsEntity>> doUpdateGoods(@Body GoodsReleaseInfo info);

    //根据区域编码获取地区信息
    @GET("/app/common/areas/getAreaCode")
    Observable<HttpDataEntity<AddressEntity>> getAreaCode(@Query("areaCode") String areaCode);

    //上传商品图片
    @Multipart
    @POST("/app/alioss/fileUpload")
    Observable<HttpDataEntity<UploadImageEntity>> uploadGoodsImage(@Query("module") String module,
                                                                   @Part MultipartBody.Part part);
}
