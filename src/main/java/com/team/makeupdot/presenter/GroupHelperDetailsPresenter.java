/*
 * Drives the detail screen for one group helper. Each public method sends one request through a
 * GroupManageModel service made from the shared Retrofit, runs it on an IO thread and reports to
 * the view on the Android main thread. The methods load, add, reset the key of, rename or delete
 * the helper. No state is kept between calls, so they can be made in any order. On success the
 * matching view callback runs after HttpSubscriber's own success step, and failures get only
 * HttpSubscriber's handling.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupHelperDetailsContract;
import com.team.makeupdot.entity.GroupHelperDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupManageModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Details of one group helper: add it, rename it in the group, reset its key or remove it.
 */
public class GroupHelperDetailsPresenter extends HttpPresenter<GroupHelperDetailsContract.IGroupHelperDetailsView> implements GroupHelperDetailsContract.IGroupHelperDetailsPresenter {

    public GroupHelperDetailsPresenter(GroupHelperDetailsContract.IGroupHelperDetailsView view) {
        super(view);
    }

    @Override
    public void getHelperDetails(long groupId, int aideId) {
        // A new service proxy is made from the shared Retrofit on every call. The helper is looked
        // up by the int aideId, while reset, delete and rename take the helper's id as a String.
        getRetrofit().create(GroupManageModel.class).getAideDetails(groupId, aideId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupHelperDetailsEntity, HttpDataEntity<GroupHelperDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(GroupHelperDetailsEntity data) {
                        super.onSuccess(data);
                        // Only the unwrapped GroupHelperDetailsEntity reaches the view, and only
                        // after HttpSubscriber's success step has run.
                        getView().onGetHelperDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // There is no handling specific to this screen: the result of
                        // HttpSubscriber's failure handling is returned unchanged, and the view
                        // gets no callback of its own.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void restHelper(long groupId, String id) {
        // Resets the helper's key. The String data in the reply is not used; success alone
        // triggers the view.
        getRetrofit().create(GroupManageModel.class).restKey(groupId, id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onRestHelperSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void deleteHelper(long groupId, String id) {
        // As with the reset, the reply's String data is ignored and the view is told only that the
        // removal worked.
        getRetrofit().create(GroupManageModel.class).delAide(groupId, id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onDeleteHelperSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void addHelper(long groupId, int aideId) {
        // Sends the same addAide request as GroupHelperPresenter.addHelper, but reports to this
        // screen's view.
        getRetrofit().create(GroupManageModel.class).addAide(groupId, aideId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAddHelperSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The screen passes the new name second and the helper's id third.
     */
    @Override
    public void updateName(long groupId, String name, String id) {
        // updateAideName takes the helper id before the name, so the arguments are swapped back
        // here. Passing them in the caller's order would send the name as the id.
        getRetrofit().create(GroupManageModel.class).updateAideName(groupId, id, name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The new name is not handed back, so the screen has to keep the value it
                        // sent if it wants to show it.
                        getView().onUpdateNameSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
