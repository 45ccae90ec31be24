/*
 * Backs the screen that reviews a request to join a group made through a QR code. The class
 * mirrors ExamineAddGroupPresenter but uses ExamineCodeAddModel and ExamineCodeAddEntity.
 * getInviteDetail loads the request, and auditApply approves it with the type literal "qr".
 * Results reach the view on the main thread, and failures are left to HttpSubscriber.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ExamineCodeAddContract;
import com.team.makeupdot.entity.ExamineCodeAddEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ExamineCodeAddModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamineCodeAddPresenter extends HttpPresenter<ExamineCodeAddContract.IExamineCodeAddView> implements ExamineCodeAddContract.IExamineCodeAddPresenter {


    public ExamineCodeAddPresenter(ExamineCodeAddContract.IExamineCodeAddView view) {
        super(view);
    }

    @Override
    public void getInviteDetail(int inviteId) {
        // Retrofit builds an ExamineCodeAddModel implementation for each call. The request runs on
        // the IO scheduler, and the entity comes back on the main thread.
        getRetrofit().create(ExamineCodeAddModel.class).getInviteDetail(inviteId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ExamineCodeAddEntity, HttpDataEntity<ExamineCodeAddEntity>>(this){
                    @Override
                    public void onSuccess(ExamineCodeAddEntity noData) {
                        super.onSuccess(noData);
                        // The entity is forwarded as delivered, with no null check or
                        // transformation.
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
        // "qr" is hard-coded as the audit type for this screen. Changing it to another literal
        // would send the approval under a different request type.
        getRetrofit().create(ExamineCodeAddModel.class).auditApply(inviteId,"qr")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // Only completion matters here; the String payload is not read.
                        getView().onAuditApplySuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
}
