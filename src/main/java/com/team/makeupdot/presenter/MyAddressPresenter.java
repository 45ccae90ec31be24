/*
 * Loads the user's address list with one Retrofit call made on the io scheduler and delivered on
 * the main thread. The base HttpSubscriber handles the reply first and the view then receives the
 * list, while failures are left to the base handler.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MyAddressContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.UserInfoModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the user's shipping addresses.
 */
public class MyAddressPresenter extends HttpPresenter<MyAddressContract.IMyAddressView> implements MyAddressContract.IMyAddressPresenter {

    public MyAddressPresenter(MyAddressContract.IMyAddressView view) {
        super(view);
    }

    @Override
    public void getMyAddress() {
        // No paging arguments are sent, so the whole list comes back in one reply.
        getRetrofit().create(UserInfoModel.class).getMyAddress()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<AddressEntity>, HttpDataEntity<List<AddressEntity>>>(this) {
                    @Override
                    public void onSuccess(List<AddressEntity> data) {
                        super.onSuccess(data);
                        // The list is passed through unchanged, and nothing is kept, so every call
                        // reloads it.
                        getView().onGetAddressSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
