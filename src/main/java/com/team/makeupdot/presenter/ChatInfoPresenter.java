/*
 * Sends group requests and passes each result to the view: reading details and the steward,
 * uploading and setting the group avatar, renaming, changing the group nickname, leaving or
 * disbanding, group and member switches, clean time, and the receive limits. Each public method
 * builds a Retrofit service from getRetrofit(), runs the call on the RxJava io scheduler, delivers
 * the result on the Android main thread and subscribes an HttpSubscriber bound to this presenter.
 * Success handlers call the base onSuccess and then one view callback. Failure handlers return the
 * base result, and only tiggerGroupSteward also tells the view. No fields are kept here, so the
 * calls are independent and may finish in any order.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChatInfoContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.ReceiveNumEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChatInfoModel;
import com.team.makeupdot.model.GroupManageModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each method below starts one request and, on success, ends with at most one view callback.
 * Because every chain observes on the main thread, those callbacks may update the UI directly.
 */
public class ChatInfoPresenter extends HttpPresenter<ChatInfoContract.IChatInfoView> implements ChatInfoContract.IChatInfoPresenter {

    public ChatInfoPresenter(ChatInfoContract.IChatInfoView view) {
        super(view);
    }

    @Override
    public void getGroupDetails(long groupId) {
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
        // unsubscribeOn(Schedulers.io()) keeps teardown there too. observeOn then moves onSuccess
        // and onFailure onto the main thread, and every method in this class repeats this chain.
        // Here the second argument is fixed to true, whereas ChatPresenter asks ChatModel with the
        // id alone.
        getRetrofit().create(ChatInfoModel.class).getGroupDetails(groupId, true)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupDetailsEntity, HttpDataEntity<GroupDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(GroupDetailsEntity data) {
                        super.onSuccess(data);
                        // Besides direct callers, modifyGroupNickName ends here after a successful
                        // edit, so this callback also serves as its refresh.
                        getView().onGetGroupDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Adds nothing to the base handler and returns its result, so how the
                        // error is shown is up to HttpSubscriber. The view gets no failure
                        // callback.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void modifyGroupHead(long groupId, final UploadImageEntity headImg) {
        // Only the path of headImg is sent, and the success handler reads it again, so headImg
        // must be non-null. The UploadImageEntity that uploadHeader hands to onUpdateHeaderSuccess
        // is one source of it.
        getRetrofit().create(ChatInfoModel.class).modifyGroupHead(groupId, headImg.path)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view gets the path that was sent, not anything from the response,
                        // whose String payload is ignored.
                        getView().onModifyGroupHeaderSuccess(headImg.path);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void modifyGroupName(long groupId, final String name) {
        getRetrofit().create(ChatInfoModel.class).modifyGroupName(groupId, name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Echoes the requested name once the server accepts it, so the view shows
                        // exactly what was submitted. name is final so the anonymous subscriber
                        // can capture it.
                        getView().onModifyGroupNameSuccess(name);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void modifyGroupNickName(final long groupId, String nickName) {
        getRetrofit().create(ChatInfoModel.class).modifyGroupNickName(groupId, nickName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Nickname changes have no callback of their own; the details are fetched
                        // again instead. Each successful edit therefore costs a second request,
                        // and the view is updated through onGetGroupDetailsSuccess. groupId is
                        // final so this subscriber can use it.
                        getGroupDetails(groupId);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void uploadHeader(String filePath) {
        File file = new File(filePath);
        // The file is not read here; OkHttp reads it when the body is written. A missing or
        // unreadable path therefore surfaces during the request rather than as an exception from
        // this method.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The multipart field is named fileName and its filename is the last path segment, for
        // example a.jpg for a path ending in /img/a.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileName", file.getName(), requestFile);
        // The fixed "chat" argument travels with the part. This is the only subscriber in this
        // class given a second constructor argument, a message text.
        getRetrofit().create(ChatInfoModel.class).uploadHeader("chat", body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UploadImageEntity, HttpDataEntity<UploadImageEntity>>(this, "正在上传头像...") {
                    @Override
                    public void onSuccess(UploadImageEntity data) {
                        super.onSuccess(data);
                        // The whole upload result goes to the view. Setting it as the group avatar
                        // is a separate modifyGroupHead call that uses its path.
                        getView().onUpdateHeaderSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void userOutGroup(long groupId) {
        getRetrofit().create(ChatInfoModel.class).userOutGroup(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Leaving carries no data back; the view is only told that it succeeded.
                        getView().onUserOutGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void dismissGroup(long groupId) {
        getRetrofit().create(ChatInfoModel.class).dismissGroup(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Disbanding reports through the same onUserOutGroupSuccess as
                        // userOutGroup, so the view treats both outcomes alike.
                        getView().onUserOutGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void setGroupSwitch(long groupId, final String switchName, final boolean isOpen) {
        // Group-wide switches go through GroupManageModel, the one call in this class that does
        // not use ChatInfoModel.
        getRetrofit().create(GroupManageModel.class).setGroupSwitch(groupId, switchName, isOpen)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The response String is ignored, so the requested name and state are
                        // echoed instead. This lets the view tell which switch changed and to
                        // what.
                        getView().onSetGroupSwitchSuccess(switchName, isOpen);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void setGroupMemberSwitch(long groupId, final String switchName, final boolean isOpen) {
        // Same shape as setGroupSwitch, but sent through ChatInfoModel and reported through its
        // own callback.
        getRetrofit().create(ChatInfoModel.class).setGroupMemberSwitch(groupId, switchName, isOpen)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSetGroupMemberSwitchSuccess(switchName, isOpen);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void setGroupCleanTime(long groupId, final int cleanTime) {
        // The model method is groupCleanTime. cleanTime is sent with no range check and echoed to
        // the view after success.
        getRetrofit().create(ChatInfoModel.class).groupCleanTime(groupId, cleanTime)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSetGroupCleanTimeSuccess(cleanTime);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void tiggerGroupSteward(long groupId, String userId) {
        getRetrofit().create(ChatInfoModel.class).tiggerGroupSteward(groupId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onTiggerGroupStewardSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The only failure handler in this class that tells the view, and it does
                        // so before the base handling runs.
                        getView().onTiggerGroupStewardFailed();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getGroupSteward(long groupId) {
        getRetrofit().create(ChatInfoModel.class).getGroupSteward(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupStewardEntity, HttpDataEntity<GroupStewardEntity>>(this) {
                    @Override
                    public void onSuccess(GroupStewardEntity data) {
                        super.onSuccess(data);
                        // The steward entity is handed over as received. ChatPresenter makes the
                        // same request and forwards the result the same way.
                        getView().onGetGroupSteward(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });

    }

    /**
     * Sends the interval (time) and the count (num) together in a single request, with no
     * validation here. Success carries no data back to the view.
     */
    @Override
    public void setReceiveNum(long groupId,int time, int num) {
        getRetrofit().create(ChatInfoModel.class).setReceiveNum(groupId, time, num)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Only confirms the update; the stored values come back through
                        // getReceiveNum as a ReceiveNumEntity.
                        getView().onSetReceiveNum();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });

    }

    @Override
    public void delReceiveNum(long groupId) {
        getRetrofit().create(ChatInfoModel.class).delReceiveNum(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Removal also returns nothing that is used; the view is just told that it
                        // finished.
                        getView().onDelReceiveNum();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getReceiveNum(long groupId) {
        getRetrofit().create(ChatInfoModel.class).getReceiveNum(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ReceiveNumEntity, HttpDataEntity<ReceiveNumEntity>>(this) {
                    @Override
                    public void onSuccess(ReceiveNumEntity data) {
                        super.onSuccess(data);
                        // The parsed ReceiveNumEntity goes to the view as is.
                        getView().onGetReceiveNum(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

}
