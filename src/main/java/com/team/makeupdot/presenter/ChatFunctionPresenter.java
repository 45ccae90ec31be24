/*
 * Makes a single request: the switch settings are fetched on an io thread, and the
 * ChatSwitchEntity is handed to the view on the main thread after the base HttpSubscriber has seen
 * it. On failure nothing reaches the view, and the base handler's result is returned as is.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChatFunctionContract;
import com.team.makeupdot.entity.ChatSwitchEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChatFunctionModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the switches that decide which entries the chat "+" panel shows.
 */
public class ChatFunctionPresenter extends HttpPresenter<ChatFunctionContract.IChatFunctionView> implements ChatFunctionContract.IChatFunctionPresenter {

    public ChatFunctionPresenter(ChatFunctionContract.IChatFunctionView view) {
        super(view);
    }

    @Override
    public void getSwitch() {
        getRetrofit().create(ChatFunctionModel.class).getSwitch()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ChatSwitchEntity, HttpDataEntity<ChatSwitchEntity>>(this) {
                    @Override
                    public void onSuccess(ChatSwitchEntity data) {
                        super.onSuccess(data);
                        // Runs only after super.onSuccess, so any base handling of the response
                        // comes first.
                        getView().onGetSwitchSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The view gets no callback when the switches can't be loaded.
                        return super.onFailure(message, code);
                    }
                });
    }
}
