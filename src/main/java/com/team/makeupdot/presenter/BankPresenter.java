/*
 * Lists the user's bound bank cards and unbinds one. getBankList hands the whole BankListEntity to
 * the view. deleteBank sends the card id with the pay password and, on success, tells the view
 * which list row to drop. Requests run on the io scheduler and call the view on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.BankContract;
import com.team.makeupdot.entity.BankListEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.WalletModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the bound bank cards and unbinds one after the pay password is entered.
 */
public class BankPresenter extends HttpPresenter<BankContract.IBankView> implements BankContract.IBankPresenter {

    public BankPresenter(BankContract.IBankView view) {
        super(view);
    }

    @Override
    public void getBankList() {
        getRetrofit().create(WalletModel.class).getBankList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BankListEntity, HttpDataEntity<BankListEntity>>(this) {
                    @Override
                    public void onSuccess(BankListEntity data) {
                        super.onSuccess(data);
                        getView().onGetBankListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The third argument is the pay password the user typed in the password window.
     */
    @Override
    public void deleteBank(int id, int position, String payPwd) {
        // Only the card id and the password go to the server. The position stays local and is
        // captured by the callback, so tapping row 2 ends in onDeleteBankSuccess(2).
        getRetrofit().create(WalletModel.class).deleteBank(id, payPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onDeleteBankSuccess(position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The screen shows a loading indicator while unbinding; it must not stay up.
                        getBaseView().dismissLoading();
                        // Shared failure handling runs after the indicator is dismissed, and its
                        // return value is passed back unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }
}
