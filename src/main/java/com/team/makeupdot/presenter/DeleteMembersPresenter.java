/*
 * Two requests on DeleteMembersModel that don't depend on each other, each run on an io thread
 * with results on the main thread. Members come back as GroupDetailsEntity.MembersBean items, the
 * same member type the group details use. Deletion takes the chosen ids as one string. Nothing in
 * the code links the two calls: the view picks members from the loaded list and then calls
 * deleteMembers. Failures reach only the base handler.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.DeleteMembersContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.DeleteMembersModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the group's members and removes the chosen ones.
 */
public class DeleteMembersPresenter extends HttpPresenter<DeleteMembersContract.IDeleteMembersView> implements DeleteMembersContract.IDeleteMembersPresenter {

    public DeleteMembersPresenter(DeleteMembersContract.IDeleteMembersView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        getRetrofit().create(DeleteMembersModel.class).getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        // The list reaches the view as the server returned it, with no filtering
                        // or sorting here.
                        getView().onGetGroupMembersSuccess(data);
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
        // Example: removing users 12 and 34 sends userIds "12,34". The string is not split or
        // checked here.
        getRetrofit().create(DeleteMembersModel.class).deleteMembers(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The String reply is dropped, so the view learns only that the call
                        // succeeded, not which ids were removed.
                        getView().onDeleteMembersSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
