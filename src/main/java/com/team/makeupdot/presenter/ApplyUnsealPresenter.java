/*
 * Builds the appeal in two stages. uploadGoodsImage sends one local image per call and returns its
 * UploadImageEntity to the view. banAppeal then submits the appeal text together with the
 * collected image paths. The presenter keeps no list of uploads: the screen gathers the result of
 * each upload and joins the paths before calling banAppeal. Both requests run on the io scheduler
 * and report on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ApplyUnsealContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ComplaintModel;
import com.team.makeupdot.model.UnsealDetailsModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads the appeal images one at a time and then submits the ban appeal with the uploaded
 * paths.
 */
public class ApplyUnsealPresenter extends HttpPresenter<ApplyUnsealContract.IApplyUnsealView> implements ApplyUnsealContract.IApplyUnsealPresenter {

    public ApplyUnsealPresenter(ApplyUnsealContract.IApplyUnsealView view) {
        super(view);
    }

    @Override
    public void uploadGoodsImage(String imgPath) {
        // The path is wrapped without checking that the file exists. OkHttp reads the bytes only
        // when the request body is written.
        File file = new File(imgPath);
        // The file is sent as generic binary data, not a specific image type, so this code does
        // not restrict the file format.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is always named "fileName" and carries the file's own name, so
        // "/sdcard/a.jpg" goes up as a.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileName", file.getName(), body);
        
        // The first argument "complaints" is fixed for every upload from this screen.
        getRetrofit().create(ComplaintModel.class).uploadGoodsImage("complaints", part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UploadImageEntity, HttpDataEntity<UploadImageEntity>>(this, "正在上传图片...") {
                    @Override
                    public void onSuccess(UploadImageEntity data) {
                        super.onSuccess(data);
                        getView().onUpdateGoodsImageSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Shows an upload-failed toast before the shared failure handling runs.
                        // getBaseView() returns whatever setBaseView stored, so the screen must
                        // have set it before uploading.
                        getBaseView().showToast("图片上传失败");
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The screen passes the group id (empty for a personal appeal), the appeal text, the contact
     * phone and the uploaded image paths joined with commas, in that order.
     */
    @Override
    public void banAppeal(String type, String groupId, String content, String mobile, String imgs) {
        // All arguments pass straight through. imgs is the comma-joined path string, so two
        // uploads give "p1,p2".
        getRetrofit().create(UnsealDetailsModel.class).banAppeal(type, groupId, content, mobile, imgs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onBanAppealSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
