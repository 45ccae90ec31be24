/*
 * Serves the add-manager screen with two requests on different services. getGroupMembers reads the
 * member list through SettingOwnerModel, and addManager submits the chosen members through
 * GroupManageModel. The presenter keeps no state between the two calls: the screen holds the
 * loaded list and the selection, and it builds the id string it passes back. Each request runs on
 * the io scheduler and calls the view on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.AddManagerContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupManageModel;
import com.team.makeupdot.model.SettingOwnerModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the group's members so the owner can pick new managers, then sends the picked ids as
 * one comma-separated string.
 */
public class AddManagerPresenter extends HttpPresenter<AddManagerContract.IAddManagerView> implements AddManagerContract.IAddManagerPresenter {

    public AddManagerPresenter(AddManagerContract.IAddManagerView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        // The list arrives as GroupDetailsEntity.MembersBean items and is handed to the view
        // unchanged. The owner and existing managers are not filtered out here.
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

    /**
     * userId holds one or more user ids joined with commas, as the screen builds it.
     */
    @Override
    public void addManager(long groupId, String userId) {
        // The id string goes out as given, so picking users 12 and 34 sends "12,34" in one request
        // instead of two calls. The presenter does not split, trim or de-duplicate it.
        getRetrofit().create(GroupManageModel.class).addGroupManager(groupId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Only success is reported to the view; the response text is dropped.
                        getView().onAddManagerSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
