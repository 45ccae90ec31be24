/*
 * Backs the collection screen with two Retrofit calls: a paged, optionally filtered list and
 * removal of items. Both run on the io scheduler, reply on the main thread, and let the base
 * HttpSubscriber act before the view is called, while failures stay with the base handler. Removal
 * hands back the adapter position it was given so the view can drop that row.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MyCollectionContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MyCollectionEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.MyCollectionModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's collection: a page of it, all or of one type, and removing items from it.
 */
public class MyCollectionPresenter extends HttpPresenter<MyCollectionContract.IMyCollectionView> implements MyCollectionContract.IMyCollectionPresenter {

    public MyCollectionPresenter(MyCollectionContract.IMyCollectionView view) {
        super(view);
    }

    /**
     * type is empty for all items, else the item type the screen filters on.
     */
    @Override
    public void doGetMyCollectionList(int pageIndex, String type) {
        // The page size is fixed at 10 and type is passed through unchanged, so filtering is done
        // by the server, not here.
        getRetrofit().create(MyCollectionModel.class).getMyCollectionList(pageIndex, 10, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<MyCollectionEntity, HttpDataEntity<MyCollectionEntity>>(this) {
                    @Override
                    public void onSuccess(MyCollectionEntity data) {
                        super.onSuccess(data);
                        // The success callback for this screen carries the onGetMyBuyListSuccess
                        // name; it receives the MyCollectionEntity page.
                        getView().onGetMyBuyListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doRemoveCollection(List<String> ids, int position) {
        // All ids go out in one request, but only one position comes back, so when several ids are
        // removed the view must handle the other rows itself.
        getRetrofit().create(MyCollectionModel.class).removeCollection(ids)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // position is the value captured at call time and may be stale if the list
                        // changed before the reply arrived.
                        getView().onRemoveCollectionSuccess(position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
