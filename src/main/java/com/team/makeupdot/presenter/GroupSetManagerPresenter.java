/*
 * Backs the group-manager screen through GroupManageModel. One request lists the group's managers
 * and another removes one by user id. Requests run on an IO thread and results reach the view on
 * the Android main thread; nothing is kept between calls.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupSetManagerContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupManageModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the managers of a group and removes one.
 */
public class GroupSetManagerPresenter extends HttpPresenter<GroupSetManagerContract.IGroupSetManagerView> implements GroupSetManagerContract.IGroupSetManagerPresenter {

    public GroupSetManagerPresenter(GroupSetManagerContract.IGroupSetManagerView view) {
        super(view);
    }

    @Override
    public void getManagerList(long groupId) {
        // Managers come back as GroupDetailsEntity.MembersBean, the same item type used by the
        // other group member lists.
        getRetrofit().create(GroupManageModel.class).getManagerList(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        getView().onGetManagerSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void deleteManager(long groupId, String userId) {
        // userId is sent as given, and the reply's String data is ignored.
        getRetrofit().create(GroupManageModel.class).removeGroupManager(groupId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view is not told which user was removed, and the list is not
                        // reloaded here. The screen has to refresh it, for example by calling
                        // getManagerList again.
                        getView().onDeleteManagerSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // A failed removal gets no view callback; only HttpSubscriber's handling
                        // runs.
                        return super.onFailure(message, code);
                    }
                });
    }
}
