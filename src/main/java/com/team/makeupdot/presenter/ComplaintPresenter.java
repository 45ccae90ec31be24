/*
 * Handles a complaint form with three independent requests: doGetComplaintReson loads the
 * selectable reasons, uploadGoodsImage uploads one image file as a multipart part, and
 * doSaveComplaint submits the finished complaint. Each runs on the IO scheduler and reports to the
 * view on the main thread. The presenter keeps no state between calls, so anything from an upload
 * that the complaint should carry must come back in through doSaveComplaint's arguments.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ComplaintContract;
import com.team.makeupdot.entity.ComplaintResonEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ComplaintModel;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintPresenter extends HttpPresenter<ComplaintContract.IComplaintView> implements ComplaintContract.IComplaintPresenter {

    public ComplaintPresenter(ComplaintContract.IComplaintView view) {
        super(view);
    }

    @Override
    public void doGetComplaintReson() {
        // The reason list is passed to the view unchanged, including when it is empty.
        getRetrofit().create(ComplaintModel.class).getComplaintReson()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ComplaintResonEntity>, HttpDataEntity<List<ComplaintResonEntity>>>(this) {

                    @Override
                    public void onSuccess(List<ComplaintResonEntity> complaintResonEntityList) {
                        super.onSuccess(complaintResonEntityList);
                        getView().onGetComplaintResonSuccess(complaintResonEntityList);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }


    @Override
    public void uploadGoodsImage(String imgPath) {
        // The path is not checked here. OkHttp reads the file only when the body is written during
        // the request, so a missing or unreadable file shows up as an error on the request stream
        // rather than as an exception from this method.
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is named "fileName" and carries the file's own name, and the part is
        // typed as generic binary rather than as an image type.
        MultipartBody.Part fileName = MultipartBody.Part.createFormData("fileName", file.getName(), requestFile);
        // The first argument is a fixed "complaints" value sent with every upload, and unlike the
        // other subscribers in this class, this one is built with an extra message argument.
        getRetrofit().create(ComplaintModel.class).uploadGoodsImage("complaints", fileName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UploadImageEntity, HttpDataEntity<UploadImageEntity>>(this, "正在上传图片...") {

                    @Override
                    public void onSuccess(UploadImageEntity imageEntity) {
                        super.onSuccess(imageEntity);
                        getView().onUpdateGoodsImageSuccess(imageEntity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void doSaveComplaint(String type, String reasonId, String targetId, String content, String mobile, String attrs) {
        // All six fields are passed as strings, and attrs (the uploaded image paths) is a single
        // string, not a list; the presenter does no validation, so empty values go to the server
        // as they are.
        getRetrofit().create(ComplaintModel.class).saveComplaint(type, reasonId, targetId, content, mobile, attrs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String resultTemp) {
                        super.onSuccess(resultTemp);
                        // The server's string result is discarded, and the view only receives a
                        // success signal.
                        getView().onSaveComplaintSuccess();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
