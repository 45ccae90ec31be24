/*
 * Deletes one or more collection entries in a single request: doRemoveCollection sends the id list
 * through MyCollectionModel on the IO scheduler and, on success, tells the view on the main
 * thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.CollectionDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.MyCollectionModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionDetailsPresenter extends HttpPresenter<CollectionDetailsContract.ICollectionDetailsView> implements CollectionDetailsContract.ICollectionDetailsPresenter {

    public CollectionDetailsPresenter(CollectionDetailsContract.ICollectionDetailsView view) {
        super(view);
    }

    @Override
    public void doRemoveCollection(List<String> collectionIdList) {
        // The list is sent as passed, and an empty list is not checked for here, so it still makes
        // a request.
        getRetrofit().create(MyCollectionModel.class).removeCollection(collectionIdList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // The returned string is ignored, so the view only learns that removal
                        // succeeded and must update its own items.
                        getView().onRemoveCollectionSuccess();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

}
