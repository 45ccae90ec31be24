/*
 * Backs the group management screen with three GroupManageModel requests: loading the group's
 * details, flipping one named setting, and upgrading the group. Each runs on an IO thread and
 * reports to the view on the Android main thread. The upgrade has no view callback of its own. On
 * success it calls getGroupDetails, so the view sees the result through onGetGroupDetailsSuccess.
 * Failures get only HttpSubscriber's handling.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupManageContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupManageModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Group management: the group's settings, switching one of them, and upgrading the group.
 */
public class GroupManagePresenter extends HttpPresenter<GroupManageContract.IGroupManageView> implements GroupManageContract.IGroupManagePresenter {

    public GroupManagePresenter(GroupManageContract.IGroupManageView view) {
        super(view);
    }

    @Override
    public void getGroupDetails(long groupId) {
        // The second argument is always true from this presenter; callers cannot choose it.
        getRetrofit().create(GroupManageModel.class).getGroupDetails(groupId, true)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupDetailsEntity, HttpDataEntity<GroupDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(GroupDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetGroupDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void setGroupSwitch(long groupId, String switchName, boolean isOpen) {
        // switchName and isOpen are sent as given, one switch per request, so changing several
        // settings takes several calls.
        getRetrofit().create(GroupManageModel.class).setGroupSwitch(groupId, switchName, isOpen)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view gets back the values it asked for, captured from the method's
                        // parameters rather than read from the reply, so it can update just that
                        // switch.
                        getView().onSetGroupSwitchSuccess(switchName, isOpen);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void groupUpGrad(long groupId) {
        getRetrofit().create(GroupManageModel.class).groupUpGrad(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The upgraded grade and limits are shown by loading the group again.
                        getGroupDetails(groupId);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // If the upgrade fails, the details are not reloaded and the screen keeps
                        // what it last loaded.
                        return super.onFailure(message, code);
                    }
                });
    }
}
