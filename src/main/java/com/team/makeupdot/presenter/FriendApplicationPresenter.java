/*
 * Presenter for a friend-application screen that fetches one application's details, accepts an
 * application, and adds or removes a blacklist entry. Each method sends one request through
 * FriendApplicationModel on the IO scheduler and reports success to the view on the main thread.
 * Calls are independent and keep no state in the presenter.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.FriendApplicationContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.NewFriendEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.FriendApplicationModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendApplicationPresenter extends HttpPresenter<FriendApplicationContract.IFriendApplicationView> implements FriendApplicationContract.IFriendApplicationPresenter {

    public FriendApplicationPresenter(FriendApplicationContract.IFriendApplicationView view) {
        super(view);
    }


    /**
     * 获取申请详细信息
     * @param id
     */
    @Override
    public void getApplyDetails(String id) {
        // The application id is sent as a String and passed through unchanged; the typed
        // NewFriendEntity payload goes straight to the view.
        getRetrofit().create(FriendApplicationModel.class).getApplyDetails(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<NewFriendEntity, HttpDataEntity<NewFriendEntity>>(this){

                    @Override
                    public void onSuccess(NewFriendEntity newFriendEntity) {
                        super.onSuccess(newFriendEntity);
                        getView().onGetApplyDetailsSuccess(newFriendEntity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }



    /**
     * 同意添加好友
     * @param applyId
     * @param friendAddType
     */
    @Override
    public void doAgreeFriendApply(String applyId, String friendAddType) {
        // Both the application id and the add type are forwarded as given, with no checking here.
        getRetrofit().create(FriendApplicationModel.class).agreeFriendApply(applyId, friendAddType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this){


                    @Override
                    public void onSuccess(String s) {
                        // The String payload goes to the base handler but is not passed on; the
                        // view is told only that the agreement succeeded.
                        super.onSuccess(s);
                        getView().onAgreeFriendApplySuccess();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }


    @Override
    public void addOrMoveBlack(String applyId, boolean isAdd) {
        // One endpoint serves both directions, and the isAdd flag chooses between adding and
        // removing.
        getRetrofit().create(FriendApplicationModel.class).addOrMoveBlack(applyId,isAdd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this){

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // Hands the same isAdd flag back to the view, so a single callback can
                        // tell which of the two actions finished. For example, calling with false
                        // reports false.
                        getView().onAddOrMoveBlackSuccess(isAdd);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
