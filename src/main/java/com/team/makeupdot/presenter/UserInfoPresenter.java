/*
 * Reads and edits the current user's profile through the UserInfoModel Retrofit service. Each
 * method builds the service from getRetrofit(), runs the request on the IO scheduler, delivers the
 * result on the Android main thread, and handles it with an HttpSubscriber bound to this
 * presenter. A successful edit shows a toast through getBaseView() and then calls getInfo(), so
 * the view gets a freshly fetched UserEntity through onGetInfoSuccess instead of patching local
 * state. Changing the avatar takes two requests in a fixed order: uploadImage, then updateHeader
 * with the path the server returns.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.UserInfoContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.UserInfoModel;
import com.team.makeupdot.ui.widget.EditDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own; the view and the Retrofit instance are reached through the
 * inherited getView(), getBaseView() and getRetrofit().
 */
public class UserInfoPresenter extends HttpPresenter<UserInfoContract.IUserInfoView> implements UserInfoContract.IUserInfoPresenter {

    public UserInfoPresenter(UserInfoContract.IUserInfoView view) {
        super(view);
    }

    @Override
    public void getInfo() {
        // The call runs on Schedulers.io() and is observed on the main thread, so onSuccess can
        // call view methods directly.
        getRetrofit().create(UserInfoModel.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UserEntity, HttpDataEntity<UserEntity>>(this) {

                    @Override
                    public void onSuccess(UserEntity entity) {
                        super.onSuccess(entity);
                        // Every successful edit below ends here, because each one finishes by
                        // calling getInfo().
                        getView().onGetInfoSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        // Adds nothing on error and returns whatever HttpSubscriber's default
                        // failure handling returns.
                        return super.onFailure(msg, code);
                    }

                });
    }

    @Override
    public void updateHeader(String imagePath) {
        // imagePath must name a readable local file; OkHttp reads its bytes when the request body
        // is written, not at this line.
        File file = new File(imagePath);
        // The image is sent as generic binary data, whatever its actual format.
        RequestBody fileRequest = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file goes in the multipart field "fileName", with the local file's own name as the
        // upload filename.
        final MultipartBody.Part filePart = MultipartBody.Part.createFormData("fileName", file.getName(), fileRequest);

        // Upload the image first, then save the returned path as the header url
        getRetrofit().create(UserInfoModel.class)
                .uploadImage("user", filePart)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UploadImageEntity, HttpDataEntity<UploadImageEntity>>(this, "正在上传头像...") {

                    @Override
                    public void onSuccess(UploadImageEntity entity) {
                        super.onSuccess(entity);
                        // entity.path is the location the server returns, and it is saved as the
                        // avatar in place of the local imagePath.
                        updateHeaderUrl(entity.path);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        // A failed upload stops the chain here, so updateHeaderUrl never runs and
                        // the avatar is left unchanged.
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * Second step of the avatar change, called only from a successful upload in updateHeader; on
     * success it shows a toast and refetches the profile.
     */
    private void updateHeaderUrl(String headerUrl) {
        getRetrofit().create(UserInfoModel.class)
                .updateHeader(headerUrl)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getBaseView().showToast("修改头像成功");
                        // Refetches the profile so the view shows the new avatar.
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * editDialog is dismissed only on success, so after a failed change the dialog stays open with
     * the entered text.
     */
    @Override
    public void updateNickName(String nickNameText, EditDialog editDialog) {
        getRetrofit().create(UserInfoModel.class)
                .updateNickName(nickNameText)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The anonymous subscriber captures editDialog, so the parameter must stay
                        // effectively final.
                        editDialog.dismiss();
                        getBaseView().showToast("修改昵称成功");
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * Follows the same flow as updateNickName: send idText, dismiss the dialog on success, show a
     * toast and refresh.
     */
    @Override
    public void updateId(String idText, EditDialog editDialog) {
        getRetrofit().create(UserInfoModel.class)
                .updateId(idText)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        editDialog.dismiss();
                        getBaseView().showToast("修改账号成功");
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * Province, city and district go together in one request, so all three are updated as a single
     * change.
     */
    @Override
    public void updateAddress(String province, String city, String district) {
        getRetrofit().create(UserInfoModel.class)
                .updateAddress(province, city, district)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getBaseView().showToast("修改地址成功");
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * sex is passed to the service unchanged; the caller decides its format.
     */
    @Override
    public void updateSex(String sex) {
        getRetrofit().create(UserInfoModel.class)
                .updateSex(sex)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getBaseView().showToast("修改性别成功");
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * birthday is sent as given, with no parsing or validation here.
     */
    @Override
    public void updateBirthday(String birthday) {
        getRetrofit().create(UserInfoModel.class)
                .updateBirthday(birthday)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getBaseView().showToast("修改生日成功");
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    /**
     * code is passed straight to bindWeChat; on success no toast is shown and the profile is
     * simply refetched.
     */
    @Override
    public void bindWeChat(String code) {
        getRetrofit().create(UserInfoModel.class)
                .bindWeChat(code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    // Unbinds the WeChat account
    @Override
    public void onBindWeChat() {
        // As with bindWeChat, success shows no toast and only reloads the profile, so the view
        // learns the new binding state through onGetInfoSuccess.
        getRetrofit().create(UserInfoModel.class)
                .unbindWeChat()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getInfo();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

}
