/*
 * Fetches the user's friend list and sends group invitations through two independent Retrofit
 * calls. Each call is built on the io scheduler and answered on the Android main thread. Every
 * reply goes through an HttpSubscriber built around this presenter: on success the base handler
 * runs first and then the view is told, and failures go only to the base handler. The two calls
 * share no state and can be made in any order.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.InvitedMembersContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceUserModel;
import com.team.makeupdot.model.ContactsModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the user's friends so some can be invited into a group, then sends the invitation.
 */
public class InvitedMembersPresenter extends HttpPresenter<InvitedMembersContract.IInvitedMembersView> implements InvitedMembersContract.IInvitedMembersPresenter {

    public InvitedMembersPresenter(InvitedMembersContract.IInvitedMembersView view) {
        super(view);
    }

    @Override
    public void getFriendList(long groupId) {
        // The request runs and is unsubscribed on the io scheduler, while observeOn moves
        // onSuccess and onFailure onto the main thread so they can touch the view directly.
        getRetrofit().create(ContactsModel.class).getFriendList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ContactsEntity>, HttpDataEntity<List<ContactsEntity>>>(this) {
                    @Override
                    public void onSuccess(List<ContactsEntity> data) {
                        // super.onSuccess runs before the view callback, so the shared
                        // subscriber's own success handling is done before the screen receives the
                        // list.
                        super.onSuccess(data);
                        getView().onGetFriendListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // This view gets no failure callback here; the base handler's result is
                        // returned unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void invitedMembers(long groupId, List<String> userIds) {
        // userIds goes out as one list, so every selected friend is invited in a single request,
        // and the view learns only that it succeeded, not which ids were accepted.
        getRetrofit().create(ChoiceUserModel.class).inviteMemberUser(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onInvitedMembersSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
