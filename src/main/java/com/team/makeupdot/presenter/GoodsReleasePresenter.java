/*
 * Presenter for publishing and editing goods. It publishes or updates a GoodsReleaseInfo, loads an
 * existing item in that same type for editing, uploads one image, and looks up area information.
 * Each request goes through GoodsReleaseModel on the IO scheduler and reports back to the view on
 * the main thread. Because loading and saving use the same GoodsReleaseInfo type, a fetched item
 * can be edited and sent back through doUpdateGoods. Publish and update also report success
 * through the same view callback.
 */
package com.team.makeupdot.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.team.makeupdot.contract.GoodsReleaseContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.GoodsReleaseInfo;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsReleaseModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsReleasePresenter extends HttpPresenter<GoodsReleaseContract.IGoodsReleaseView> implements GoodsReleaseContract.IGoodsReleasePresenter {


    public GoodsReleasePresenter(GoodsReleaseContract.IGoodsReleaseView view) {
        super(view);
    }


    /**
     * 发布商品
     * @param info
     */
    @Override
    public void doReleaseGoods(GoodsReleaseInfo info) {
        // The whole GoodsReleaseInfo object is handed to the model as built by the caller; no
        // fields are checked here.
        getRetrofit().create(GoodsReleaseModel.class).doReleaseGoods(info)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GoodsEntity, HttpDataEntity<GoodsEntity>>(this){

                    @Override
                    public void onSuccess(GoodsEntity entity) {
                        super.onSuccess(entity);
                        getView().onReleaseGoodsSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }

    @Override
    public void getGoodsDetails(int goodId) {
        // Returns a GoodsReleaseInfo rather than a display entity, so the form can be filled with
        // the same type it later submits.
        getRetrofit().create(GoodsReleaseModel.class).doGetGoodsDetails(goodId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GoodsReleaseInfo, HttpDataEntity<GoodsReleaseInfo>>(this){

                    @Override
                    public void onSuccess(GoodsReleaseInfo entity) {
                        super.onSuccess(entity);
                        getView().onGetGoodsDetailsSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }


    @Override
    public void doUpdateGoods(GoodsReleaseInfo info) {
        getRetrofit().create(GoodsReleaseModel.class).doUpdateGoods(info)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GoodsEntity, HttpDataEntity<GoodsEntity>>(this){

                    @Override
                    public void onSuccess(GoodsEntity entity) {
                        super.onSuccess(entity);
                        // Calls the same view method as a new release, so the view cannot tell
                        // from this callback whether an item was created or updated.
                        getView().onReleaseGoodsSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }


    @Override
    public void uploadGoodsImage(String path) {
        LogUtils.d("上传图片路径: "+path);
        // The File is only wrapped and is not checked for existence here. OkHttp reads its
        // contents when the request body is written, which happens on the IO thread after
        // subscription.
        File file=new  File(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The multipart field name is fixed as "fileName", and the uploaded file name is the last
        // part of the path; for example, "/sdcard/a.jpg" is sent as "a.jpg".
        MultipartBody.Part part= MultipartBody.Part.createFormData("fileName",file.getName(),body);

        // Sends the fixed string "goods" as the first argument. This subscriber is built with an
        // extra message string, unlike the other requests in this file.
        getRetrofit().create(GoodsReleaseModel.class).uploadGoodsImage("goods", part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UploadImageEntity, HttpDataEntity<UploadImageEntity>>(this,"正在上传商品图片...") {
                    @Override
                    public void onSuccess(UploadImageEntity entity) {
                        super.onSuccess(entity);
                        //上传商品图片成功
                        getView().onUpdateGoodsImageSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        // Shows a toast before delegating, so the user sees an upload-specific
                        // message as well as whatever the base handler does.
                        getBaseView().showToast("图片上传失败");
                        return super.onFailure(msg, code);
                    }
                });


    }

    /**
     * 获取地区信息
     * @param areacode
     */
    @Override
    public void getAreaInfo(String areacode) {
        // The area code string is passed through unchanged, and the resolved AddressEntity goes to
        // the view.
        getRetrofit().create(GoodsReleaseModel.class).getAreaCode(areacode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddressEntity, HttpDataEntity<AddressEntity>>(this){
                    @Override
                    public void onSuccess(AddressEntity entity) {
                        super.onSuccess(entity);
                        getView().onGetAreaInfoSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }


}
