/*
 * Backs the screen listing members barred from red packets in a group, through
 * GroupRedManageModel. One request loads the barred members and another lifts the bar for a single
 * user. Both run on an IO thread and report to the view on the Android main thread. The view
 * tracks which row to drop: delGroupNotRed carries its index alongside the request and returns it
 * on success.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupRedManageContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupRedManageModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the members barred from grabbing red packets in a group and lifts the bar for one.
 */
public class GroupRedManagePresenter extends HttpPresenter<GroupRedManageContract.IGroupRedManageView> implements GroupRedManageContract.IGroupRedManagePresenter {

    public GroupRedManagePresenter(GroupRedManageContract.IGroupRedManageView view) {
        super(view);
    }

    @Override
    public void getGroupNotRed(long groupId) {
        // Barred members come back as GroupDetailsEntity.MembersBean, the same type used for other
        // group member lists.
        getRetrofit().create(GroupRedManageModel.class).getGroupNotRed(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        getView().onGetGroupNotRedSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void delGroupNotRed(long groupId, String userId, int position) {
        // Only groupId and userId go to the server; position never leaves the app.
        getRetrofit().create(GroupRedManageModel.class).delGroupNotRed(groupId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // position is echoed back as given, for example 2 for the third row. It is
                        // not checked against any list here.
                        getView().ondelGroupNotRedSuccess(position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
