/*
 * Sends a single search request for a phone number or account and passes the matched user to the
 * add-friend view. The Retrofit service is built on each call. The request runs on the io
 * scheduler and the result comes back on the Android main thread, so the view callback can update
 * the UI directly.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.AddFriendContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.AddFriendModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Looks a user up by phone number or account for the add-friend screen.
 */
public class AddFriendPresenter extends HttpPresenter<AddFriendContract.IAddFriendView> implements AddFriendContract.IAddFriendPresenter {

    public AddFriendPresenter(AddFriendContract.IAddFriendView view) {
        super(view);
    }

    @Override
    public void doSearchFriend(String phone) {
        // The second argument is always the fixed value "search". Only the phone or account text
        // changes from one call to the next.
        getRetrofit().create(AddFriendModel.class).doSearchFriend(phone, "search")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddFriendEntity, HttpDataEntity<AddFriendEntity>>(this) {
                    @Override
                    public void onSuccess(AddFriendEntity data) {
                        super.onSuccess(data);
                        // data is null when no user matches.
                        getView().onSearchFriendSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure handling is left entirely to HttpSubscriber, and the view gets
                        // no callback of its own on this path.
                        return super.onFailure(message, code);
                    }
                });
    }
}
