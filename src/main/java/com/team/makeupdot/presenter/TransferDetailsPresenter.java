/*
 * Handles a single transfer identified by transferId. It can fetch the transfer's details, or, for
 * the receiver, accept the transfer or give it back. All three calls go through
 * TransferDetailsModel via Retrofit, run on the RxJava io scheduler and call back on the Android
 * main thread. The confirm and give-back responses are both parsed as TransferDetailsEntity, but
 * neither passes that entity to the view. A screen that needs the new status after accepting or
 * returning a transfer has to call doGetTransferDetails again.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.TransferDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.TransferDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.TransferDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One transfer: its details, and for the receiver accepting it or giving it back.
 */
public class TransferDetailsPresenter extends HttpPresenter<TransferDetailsContract.ITransferDetailsView> implements TransferDetailsContract.ITransferDetailsPresenter {

    public TransferDetailsPresenter(TransferDetailsContract.ITransferDetailsView view) {
        super(view);
    }

    @Override
    public void doGetTransferDetails(long transferId) {
        // Only this request hands the parsed TransferDetailsEntity to the view.
        getRetrofit().create(TransferDetailsModel.class).getTransferDetails(transferId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<TransferDetailsEntity, HttpDataEntity<TransferDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(TransferDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetTransferDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doConfirmTransfer(long transferId) {
        // The server's reply is parsed as TransferDetailsEntity, but the view only gets a callback
        // with no arguments.
        getRetrofit().create(TransferDetailsModel.class).confirmTransfer(transferId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<TransferDetailsEntity, HttpDataEntity<TransferDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(TransferDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onConfirmTransferSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The base subscriber handles failure, and its result is returned as it
                        // is.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGiveBackTransfer(long transferId) {
        // This works like the confirm request, but calls giveBackTransfer; the updated entity is
        // dropped here too.
        getRetrofit().create(TransferDetailsModel.class).giveBackTransfer(transferId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<TransferDetailsEntity, HttpDataEntity<TransferDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(TransferDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGiveBackTransferSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
