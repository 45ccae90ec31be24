/*
 * Drives the join-by-QR-code flow with two independent requests that both take the code read from
 * the QR image. One fetches the group's details for display, and the other sends the join request.
 * Nothing here ties the two together or checks their order, so the caller has to fetch the details
 * before sending the join. Both requests run on the io scheduler and report back to the view on
 * the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.AddGroupContract;
import com.team.makeupdot.entity.AddGroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupCodeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Joining a group from its QR code: the group's details first, then the join request.
 */
public class AddGroupPresenter extends HttpPresenter<AddGroupContract.IAddGroupView> implements AddGroupContract.IAddGroupPresenter {

    public AddGroupPresenter(AddGroupContract.IAddGroupView view) {
        super(view);
    }

    @Override
    public void doJoinGroup(String code) {
        // The join response body is a plain string that is not passed on. The view only learns
        // that the join went through.
        getRetrofit().create(GroupCodeModel.class).qrJoinGroup(code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onJoinGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doQrCodeGroupDetail(String code) {
        // Takes the same code as doJoinGroup, but this call only reads the group and does not join
        // it.
        getRetrofit().create(GroupCodeModel.class).qrCodeGroupDetail(code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddGroupEntity, HttpDataEntity<AddGroupEntity>>(this) {
                    @Override
                    public void onSuccess(AddGroupEntity data) {
                        super.onSuccess(data);
                        getView().onQrCodeGroupDetailSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
