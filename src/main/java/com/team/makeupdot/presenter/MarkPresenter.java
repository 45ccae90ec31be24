/*
 * Saves the note the user keeps for one friend with a single Retrofit call, sent on the io
 * scheduler and answered on the main thread. On success the base HttpSubscriber handles the reply
 * first and then the view is told, while failures are left to the base handler.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MarkContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.DetailedInfoModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves the remark name, phone and description the user keeps for a friend.
 */
public class MarkPresenter extends HttpPresenter<MarkContract.IMarkView> implements MarkContract.IMarkPresenter {

    public MarkPresenter(MarkContract.IMarkView view) {
        super(view);
    }

    /**
     * The screen passes the friend's user id, the remark name, the phone and the description.
     */
    @Override
    public void doSetFriendRemark(long friendUserId, String remark, String mobile, String des) {
        // All four values go out in one request and are passed on unchecked, so this presenter
        // never rejects an empty remark, phone or description.
        getRetrofit().create(DetailedInfoModel.class).setFriendRemark(friendUserId, remark, mobile, des)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The server's string reply is not used, and the view gets only a bare
                        // success signal.
                        getView().onSetFriendRemarkSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
