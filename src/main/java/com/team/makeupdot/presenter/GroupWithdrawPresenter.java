/*
 * Loads the members who left a group through GroupManageModel.getGroupOutList on an IO thread,
 * then hands the list to the view on the Android main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupWithdrawContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupManageModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the members who left a group, either by themselves or removed by a manager.
 */
public class GroupWithdrawPresenter extends HttpPresenter<GroupWithdrawContract.IGroupWithdrawView> implements GroupWithdrawContract.IGroupWithdrawPresenter {

    public GroupWithdrawPresenter(GroupWithdrawContract.IGroupWithdrawView view) {
        super(view);
    }

    /**
     * type is "self" for members who left on their own and "del" for members who were removed.
     */
    @Override
    public void getGroupWithdrawList(long groupId, String type) {
        // type is forwarded unchecked, so a value other than the two documented ones still reaches
        // the server.
        getRetrofit().create(GroupManageModel.class).getGroupOutList(groupId, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        // The callback does not say which type the list belongs to, so a screen
                        // that loads both kinds must track which request answered.
                        getView().onGetGroupWithdrawSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
