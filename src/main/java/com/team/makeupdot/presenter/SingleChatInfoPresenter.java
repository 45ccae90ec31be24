/*
 * Serves the settings page of a one-to-one chat with three independent requests to
 * SingleChatInfoModel: reading the friend's details, flipping a named switch, and setting the
 * history clean-up time. Each request runs on the RxJava io scheduler and reports on the Android
 * main thread through an HttpSubscriber bound to this presenter. Both update requests discard the
 * server's reply. Instead they echo their own arguments back to the view, so the view shows the
 * state it asked for once the server has accepted it. Because of this, the view should only change
 * its display in those callbacks and not when the user first taps.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SingleChatInfoContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SingleChatInfoModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Settings of a one-to-one chat: the friend's details, the per-friend switches and the automatic
 * clean-up time of the history.
 */
public class SingleChatInfoPresenter extends HttpPresenter<SingleChatInfoContract.ISingleChatInfoView> implements SingleChatInfoContract.ISingleChatInfoPresenter {

    public SingleChatInfoPresenter(SingleChatInfoContract.ISingleChatInfoView view) {
        super(view);
    }

    @Override
    public void getSingleDetails(long toId) {
        // The friend is identified by toId, and the details arrive as a ContactsEntity, the same
        // type used in the friend list.
        getRetrofit().create(SingleChatInfoModel.class).getSingleDetails(toId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ContactsEntity, HttpDataEntity<ContactsEntity>>(this) {
                    @Override
                    public void onSuccess(ContactsEntity data) {
                        super.onSuccess(data);
                        getView().onGetSingleDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void setSetSingleSwitch(long friendUserId, String switchName, boolean isOpen) {
        // switchName chooses which switch to change, so one call covers every per-friend switch.
        // Both switchName and isOpen are captured by the subscriber and passed back to the view on
        // success.
        getRetrofit().create(SingleChatInfoModel.class).setSetSingleSwitch(friendUserId, switchName, isOpen)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSetSingleSwitchSuccess(switchName, isOpen);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void setSingleCleanTime(long toId, int time) {
        // time is sent as an int, and this method applies no range check to it.
        getRetrofit().create(SingleChatInfoModel.class).setSingleCleanTime(toId, time)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view receives the value it sent, not a value read back from the
                        // server.
                        getView().onSetSingleCleanTimeSuccess(time);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
