/*
 * Loads the data for one seller's shop page. It calls ShopDetailsModel through Retrofit on the
 * RxJava io scheduler and delivers the ShopDetailsEntity to the view on the Android main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ShopDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.ShopDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ShopDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a seller's shop page data.
 */
public class ShopDetailsPresenter extends HttpPresenter<ShopDetailsContract.IShopDetailsView> implements ShopDetailsContract.IShopDetailsPresenter {

    public ShopDetailsPresenter(ShopDetailsContract.IShopDetailsView view) {
        super(view);
    }

    @Override
    public void doShopDetails(String userId) {
        // userId is forwarded as a String and not checked here. On success the parsed entity goes
        // to the view unchanged, after the base onSuccess has run.
        getRetrofit().create(ShopDetailsModel.class).getShopDetails(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ShopDetailsEntity, HttpDataEntity<ShopDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(ShopDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onShopDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Any failure is left to the base subscriber, whose result is returned
                        // unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }
}
