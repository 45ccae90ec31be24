/*
 * Backs the screen that reviews a request to join a group made through an invitation.
 * getInviteDetail loads the request by its inviteId. auditApply then approves it with the type
 * literal "invite". Both run their request on the IO scheduler and report success to the view on
 * the main thread. Failures are left to HttpSubscriber's default handling.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ExamineAddGroupContract;
import com.team.makeupdot.entity.ExamineAddGroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ExamineAddGroupModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamineAddGroupPresenter extends HttpPresenter<ExamineAddGroupContract.IExamineAddGroupView> implements ExamineAddGroupContract.IExamineAddGroupPresenter {


    public ExamineAddGroupPresenter(ExamineAddGroupContract.IExamineAddGroupView view) {
        super(view);
    }

    @Override
    public void getInviteDetail(int inviteId) {
        // inviteId is the only key; the same id is expected later by auditApply for the same
        // request.
        getRetrofit().create(ExamineAddGroupModel.class).getInviteDetail(inviteId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ExamineAddGroupEntity, HttpDataEntity<ExamineAddGroupEntity>>(this){
                    @Override
                    public void onSuccess(ExamineAddGroupEntity noData) {
                        super.onSuccess(noData);
                        // The loaded ExamineAddGroupEntity is passed to the view unchanged.
                        getView().onGetInviteDetailSuccess(noData);
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void auditApply(int inviteId) {
        // The second argument is fixed to "invite", and ExamineCodeAddPresenter sends "qr" to its
        // own model's auditApply. The literal is what sets this invitation flow apart from the
        // QR-code flow.
        getRetrofit().create(ExamineAddGroupModel.class).auditApply(inviteId,"invite")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // Only a bare success signal reaches the view; the String payload is
                        // ignored.
                        getView().onAuditApplySuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
}
