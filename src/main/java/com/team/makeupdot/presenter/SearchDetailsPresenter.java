/*
 * Sends one friend request on behalf of the user, passing all the request details through to the
 * server in a single call. The request runs through a Retrofit service for SearchDetailsModel on
 * the RxJava io scheduler, and its outcome comes back on the Android main thread. On success the
 * view only learns that the request was sent.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SearchDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SearchDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a friend request to a user found by search, QR code, group or card.
 */
public class SearchDetailsPresenter extends HttpPresenter<SearchDetailsContract.ISearchDetailsView> implements SearchDetailsContract.ISearchDetailsPresenter {

    public SearchDetailsPresenter(SearchDetailsContract.ISearchDetailsView view) {
        super(view);
    }

    @Override
    public void doSendFriendApplyNew(String friendId, String friendAccount, String context, String addType, String groupId) {
        // All five arguments are forwarded unchanged, including addType and groupId. The string
        // the server returns is ignored, and the view gets a callback with no data.
        getRetrofit().create(SearchDetailsModel.class).sendFriendApplyNew(friendId, friendAccount, context, addType, groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSendFriendSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // No extra failure handling is added; the base subscriber's result is
                        // returned unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }
}
