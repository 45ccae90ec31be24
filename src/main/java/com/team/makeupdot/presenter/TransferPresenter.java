/*
 * Backs the screen that sends a transfer to the chat partner. A screen would normally load the
 * limits with doGetTransferSetting and then create the order with doCreateTransfer, whose
 * TransferEntity the screen then pays. Both requests use a Retrofit service for TransferModel, run
 * on the RxJava io scheduler and deliver results on the Android main thread. The presenter does
 * not keep the setting, so any limit check on the amount happens in the view.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.TransferContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.TransferEntity;
import com.team.makeupdot.entity.TransferSettingEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.TransferModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a transfer order to the chat partner; the screen then pays it. The limits come from the
 * server's transfer setting.
 */
public class TransferPresenter extends HttpPresenter<TransferContract.ITransferView> implements TransferContract.ITransferPresenter {

    public TransferPresenter(TransferContract.ITransferView view) {
        super(view);
    }

    @Override
    public void doGetTransferSetting() {
        // The request takes no arguments, and the TransferSettingEntity goes to the view
        // unchanged.
        getRetrofit().create(TransferModel.class).getTransferSetting()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<TransferSettingEntity, HttpDataEntity<TransferSettingEntity>>(this) {
                    @Override
                    public void onSuccess(TransferSettingEntity data) {
                        super.onSuccess(data);
                        getView().onGetTransferSettingSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doCreateTransfer(long toId, String amount) {
        // The amount is passed as the string the caller gives, unparsed, and the third argument is
        // fixed at true for every transfer created here.
        getRetrofit().create(TransferModel.class).createTransfer(toId, amount, true)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<TransferEntity, HttpDataEntity<TransferEntity>>(this) {
                    @Override
                    public void onSuccess(TransferEntity data) {
                        super.onSuccess(data);
                        // The created TransferEntity is given to the view, which pays it next.
                        getView().onCreateTransferSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
