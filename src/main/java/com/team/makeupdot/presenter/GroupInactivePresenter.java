/*
 * Backs the inactive-members screen through GroupInactiveModel. One request loads the group's
 * members as GroupMemberEntity items, and another removes a batch of them. Requests run on an IO
 * thread and callbacks reach the view on the Android main thread. Nothing is cached between the
 * two calls, so after a removal the screen has to update or reload its own list.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupInactiveContract;
import com.team.makeupdot.entity.GroupMemberEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupInactiveModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the group's members by activity so inactive ones can be removed.
 */
public class GroupInactivePresenter extends HttpPresenter<GroupInactiveContract.IGroupInactiveView> implements GroupInactiveContract.IGroupInactivePresenter {

    public GroupInactivePresenter(GroupInactiveContract.IGroupInactiveView view) {
        super(view);
    }

    @Override
    public void getActiveUserList(long groupId) {
        // The list goes to the view in server order; this presenter does no ordering or activity
        // filtering of its own.
        getRetrofit().create(GroupInactiveModel.class).getActiveUserList(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupMemberEntity>, HttpDataEntity<List<GroupMemberEntity>>>(this) {
                    @Override
                    public void onSuccess(List<GroupMemberEntity> data) {
                        super.onSuccess(data);
                        getView().onGetActiveUserListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * userIds holds the user ids joined with commas.
     */
    @Override
    public void deleteMembers(long groupId, String userIds) {
        // The id string is forwarded untouched, for example "12,34" for two users. There is no
        // splitting, trimming or empty check here, so an empty string is sent as it is.
        getRetrofit().create(GroupInactiveModel.class).deleteMembers(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view is not told which ids were removed, so it must keep its own
                        // selection to update the list.
                        getView().onDeleteMembersSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
