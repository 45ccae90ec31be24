/*
 * Backs the friend request screen with three Retrofit calls: loading the requests, accepting one
 * and deleting one. Each runs on the io scheduler, replies on the main thread, and on success lets
 * the base HttpSubscriber act before the view is called, while failures stay with the base
 * handler. Accepting and deleting return no id or position to the view, so after either one the
 * screen has to update its list by its own means. No state is kept between calls.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.NewFriendContract;
import com.team.makeupdot.entity.ApplyEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.FriendApplicationModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list of friend requests: accepting one or deleting it.
 */
public class NewFriendPresenter extends HttpPresenter<NewFriendContract.INewFriendView> implements NewFriendContract.INewFriendPresenter {

    public NewFriendPresenter(NewFriendContract.INewFriendView view) {
        super(view);
    }

    @Override
    public void getApplyList() {
        // The call takes no arguments and is not paged, so all requests come back in one
        // ApplyEntity.
        getRetrofit().create(FriendApplicationModel.class).getApplyList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ApplyEntity, HttpDataEntity<ApplyEntity>>(this) {
                    @Override
                    public void onSuccess(ApplyEntity data) {
                        super.onSuccess(data);
                        // The entity is passed through unchanged; nothing here filters out handled
                        // or deleted requests.
                        getView().onGetApplyListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doAgreeFriendApply(String applyId) {
        // No add type is chosen from the list; the request's own one applies.
        getRetrofit().create(FriendApplicationModel.class).agreeFriendApply(applyId, null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The server's string reply is dropped, and the view gets only a bare
                        // success signal.
                        getView().onAgreeFriendApplySuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void deleteApply(String applyId) {
        // Only the request id is sent, so deletion targets that single request.
        getRetrofit().create(FriendApplicationModel.class).deleteApply(applyId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // onDeleteApplySuccess takes no arguments, so the view is not told which
                        // request went away.
                        getView().onDeleteApplySuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
