/*
 * Backs the group-invitation screen through ExamineAddGroupModel. One request loads the
 * invitation's details and another joins the group through that invitation. Both are keyed on the
 * same int inviteId, run on an IO thread and report to the view on the Android main thread. The
 * presenter keeps no state, so this code does not require the details to be loaded before joining.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.InvitationGroupContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.InvitationGroupEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ExamineAddGroupModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a friend's invitation to a group and joins the group through it.
 */
public class InvitationGroupPresenter extends HttpPresenter<InvitationGroupContract.IInvitationGroupView> implements InvitationGroupContract.IInvitationGroupPresenter {

    public InvitationGroupPresenter(InvitationGroupContract.IInvitationGroupView view) {
        super(view);
    }

    @Override
    public void getInviteDetail(int inviteId) {
        // The InvitationGroupEntity goes to the view as returned, with no check of the
        // invitation's state here.
        getRetrofit().create(ExamineAddGroupModel.class).getUserInviteDetail(inviteId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<InvitationGroupEntity, HttpDataEntity<InvitationGroupEntity>>(this) {
                    @Override
                    public void onSuccess(InvitationGroupEntity data) {
                        super.onSuccess(data);
                        getView().onGetInviteDetailSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void joinGroupByInvite(int inviteId) {
        // No group id is sent; the invitation id alone identifies the request.
        getRetrofit().create(ExamineAddGroupModel.class).joinGroupByInvite(inviteId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The reply's String data is dropped. The view gets only the success
                        // signal and decides what to show next.
                        getView().onJoinGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // A failed join gets no view callback; only HttpSubscriber's handling
                        // runs.
                        return super.onFailure(message, code);
                    }
                });
    }
}
