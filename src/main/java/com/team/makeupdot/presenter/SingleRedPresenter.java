/*
 * Backs the one-to-one red packet screen. The flow is the same as SendRedPacketPresenter, but it
 * uses SingleRedModel. Its setting request takes no group id, and its create request carries no
 * exclusive receiver. The screen loads the limits with getRedSetting, creates the order with
 * doCreateRedPacket, and then pays the RedPacketEntity it receives. Both calls run on the RxJava
 * io scheduler and call back on the Android main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SingleRedContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SingleRedModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a one-to-one red packet order; the screen then pays it.
 */
public class SingleRedPresenter extends HttpPresenter<SingleRedContract.ISingleRedView> implements SingleRedContract.ISingleRedPresenter {

    public SingleRedPresenter(SingleRedContract.ISingleRedView view) {
        super(view);
    }

    @Override
    public void getRedSetting() {
        // No group id is sent, so the same setting applies to every one-to-one chat. The
        // RedSettingEntity is handed to the view unchanged.
        getRetrofit().create(SingleRedModel.class).getRedSetting()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedSettingEntity, HttpDataEntity<RedSettingEntity>>(this) {
                    @Override
                    public void onSuccess(RedSettingEntity data) {
                        super.onSuccess(data);
                        getView().onGetRedSettingSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doCreateRedPacket(String targetType, long targetId, String redType, String redTotalPrice, String redPrice, String redNum, String orderName) {
        // The price and count stay as strings, and the final argument is fixed at true for every
        // packet created here. targetType and targetId are forwarded as given.
        getRetrofit().create(SingleRedModel.class).createRedPacket(targetType, targetId, redType, redTotalPrice, redPrice, redNum, orderName, true)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedPacketEntity, HttpDataEntity<RedPacketEntity>>(this) {
                    @Override
                    public void onSuccess(RedPacketEntity data) {
                        super.onSuccess(data);
                        // The view receives the created order, which still has to be paid.
                        getView().onCreateRedPacketSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
