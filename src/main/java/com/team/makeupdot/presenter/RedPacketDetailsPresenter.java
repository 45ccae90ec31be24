/*
 * Loads one red packet and its grab list through RedPacketDetailsModel in a single request on the
 * io scheduler, and hands the RedDetailsEntity to the view on the main thread. Failures go only
 * through HttpSubscriber.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.RedPacketDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.RedPacketDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one red packet with the list of who grabbed how much.
 */
public class RedPacketDetailsPresenter extends HttpPresenter<RedPacketDetailsContract.IRedPacketDetailsView> implements RedPacketDetailsContract.IRedPacketDetailsPresenter {

    public RedPacketDetailsPresenter(RedPacketDetailsContract.IRedPacketDetailsView view) {
        super(view);
    }

    @Override
    public void doGetRedDetails(String redId, String orderNo) {
        // Both the red packet id and the order number are sent together exactly as the caller
        // gives them.
        getRetrofit().create(RedPacketDetailsModel.class).getRedDetails(redId, orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedDetailsEntity, HttpDataEntity<RedDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(RedDetailsEntity data) {
                        super.onSuccess(data);
                        // The entity is forwarded untouched; the view reads the list of who
                        // grabbed how much from it.
                        getView().onGetRedDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
