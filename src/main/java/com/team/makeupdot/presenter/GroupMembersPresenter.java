/*
 * Loads every member of a group through ChoiceRemindModel.getGroupMember on an IO thread and
 * delivers the result to the view on the Android main thread. Members arrive as
 * GroupDetailsEntity.MembersBean, the same item type used by the manager, red-packet and withdraw
 * lists.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupMembersContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceRemindModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads all members of a group.
 */
public class GroupMembersPresenter extends HttpPresenter<GroupMembersContract.IGroupMembersView> implements GroupMembersContract.IGroupMembersPresenter {

    public GroupMembersPresenter(GroupMembersContract.IGroupMembersView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        getRetrofit().create(ChoiceRemindModel.class).getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        // The whole list comes in one callback. No paging parameter is sent, so
                        // every member arrives in a single reply.
                        getView().onGetGroupMembersSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // There is no view callback on failure; only HttpSubscriber's handling
                        // runs.
                        return super.onFailure(message, code);
                    }
                });
    }
}
