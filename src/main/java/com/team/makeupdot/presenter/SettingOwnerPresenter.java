/*
 * Drives a group ownership transfer in two steps. First the group's members are loaded so the user
 * can pick one. Then the transfer to the chosen member is sent. Both steps create a Retrofit
 * service for SettingOwnerModel, run on the RxJava io scheduler and call back on the Android main
 * thread after the base HttpSubscriber has handled the response. The member id passed to
 * transferGroup is expected to come from the list that getGroupMembers returned.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SettingOwnerContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SettingOwnerModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hands the group over to another member: the members to pick from, then the transfer.
 */
public class SettingOwnerPresenter extends HttpPresenter<SettingOwnerContract.ISettingOwnerView> implements SettingOwnerContract.ISettingOwnerPresenter {

    public SettingOwnerPresenter(SettingOwnerContract.ISettingOwnerView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        // The service method getGroupMember (singular) returns the whole list of
        // GroupDetailsEntity.MembersBean, and that list is passed to the view as received.
        getRetrofit().create(SettingOwnerModel.class).getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        getView().onGetGroupMembersSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void transferGroup(long groupId, String memberUserId) {
        // groupId is a long while memberUserId is a String, and both are forwarded unchanged. The
        // server's string reply is discarded, and the view only hears that the transfer succeeded.
        getRetrofit().create(SettingOwnerModel.class).transferGroup(groupId, memberUserId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onTransferGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure handling is left to the base subscriber.
                        return super.onFailure(message, code);
                    }
                });
    }
}
