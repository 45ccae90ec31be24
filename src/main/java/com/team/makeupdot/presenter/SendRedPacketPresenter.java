/*
 * Backs the screen that sends a red packet to a group or a chat. A screen would normally first
 * call getRedSetting with the group id to receive the server's limits. It would then call
 * doCreateRedPacket, which returns the created order for the screen to pay. Both calls go through
 * a Retrofit service for SendRedPacketModel, run on the RxJava io scheduler and report back on the
 * Android main thread. Nothing is stored in the presenter, so the limits the screen checks are
 * whatever the view kept from onGetRedSettingSuccess.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SendRedPacketContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SendRedPacketModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a red packet order for a group or a chat; the screen then pays it. The red packet limits
 * come from the server's red packet setting.
 */
public class SendRedPacketPresenter extends HttpPresenter<SendRedPacketContract.ISendRedPacketView> implements SendRedPacketContract.ISendRedPacketPresenter {

    public SendRedPacketPresenter(SendRedPacketContract.ISendRedPacketView view) {
        super(view);
    }

    @Override
    public void getRedSetting(long groupId) {
        // The setting is requested per group through groupId, and the RedSettingEntity that comes
        // back goes to the view unchanged.
        getRetrofit().create(SendRedPacketModel.class).getRedSetting(groupId)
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

    /**
     * targetById is the receiver of an exclusive packet, empty for everyone.
     */
    @Override
    public void doCreateRedPacket(String targetType, long targetId, String redType, String redTotalPrice, String redPrice, String redNum, String orderName, String targetById) {
        // The amounts and the count stay as strings, and this method does not parse them. The
        // eighth argument is fixed at true for every packet made here, and targetById is passed
        // last, after it. Compared with SingleRedPresenter, this call also carries targetById.
        getRetrofit().create(SendRedPacketModel.class).createRedPacket(targetType, targetId, redType, redTotalPrice, redPrice, redNum, orderName, true, targetById)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedPacketEntity, HttpDataEntity<RedPacketEntity>>(this) {
                    @Override
                    public void onSuccess(RedPacketEntity data) {
                        super.onSuccess(data);
                        // The created RedPacketEntity is handed to the view, which pays it next.
                        getView().onCreateRedPacketSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The base subscriber handles failures; its return value is passed through
                        // as it is.
                        return super.onFailure(message, code);
                    }
                });
    }
}
