/*
 * Presenter that loads the list of groups through GroupChatModel, runs the request on the IO
 * scheduler and hands the list to the view on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupChatContract;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupChatModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupChatPresenter extends HttpPresenter<GroupChatContract.IGroupChatView> implements GroupChatContract.IGroupChatPresenter {
    public GroupChatPresenter(GroupChatContract.IGroupChatView view) {
        super(view);
    }

    @Override
    public void getGroupList() {
        // Each call sends a new request; results are not cached, so repeated calls reload the full
        // list.
        getRetrofit().create(GroupChatModel.class).getGroupList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupEntity>, HttpDataEntity<List<GroupEntity>>>(this){


                    @Override
                    public void onSuccess(List<GroupEntity> entity) {
                        super.onSuccess(entity);
                        getView().onGetGroupListSuccess(entity);
                    }

                    // Only delegates, so the base subscriber alone decides how a failed load is
                    // handled and what boolean is returned.
                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }

}
