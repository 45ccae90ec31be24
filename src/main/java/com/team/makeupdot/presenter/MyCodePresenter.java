/*
 * Loads the user's personal invite link with one Retrofit call on the io scheduler, delivered on
 * the main thread. The base HttpSubscriber handles the reply first, then the view gets the string;
 * failures stay with the base handler.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MyCodeContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupCodeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the user's own invite link, which the screen draws as a QR code.
 */
public class MyCodePresenter extends HttpPresenter<MyCodeContract.IMyCodeView> implements MyCodeContract.IMyCodePresenter {

    public MyCodePresenter(MyCodeContract.IMyCodeView view) {
        super(view);
    }

    @Override
    public void doInviteQrcode() {
        // The call takes no arguments, so the link is always the current user's own, not a
        // group's.
        getRetrofit().create(GroupCodeModel.class).doPersonalInviteQrcode()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The string is passed on as received; this presenter neither checks it
                        // nor builds the QR image.
                        getView().onInviteQrcodeSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
