/*
 * Backs the screen of goods the user has put up, with three Retrofit calls: a paged list filtered
 * by status, a status change and a deletion. Each call runs on the io scheduler, replies on the
 * main thread, and lets the base HttpSubscriber act before the view is called, while failures stay
 * with the base handler. The two row actions take an adapter position and return it on success, so
 * the view can update or remove that row without reloading the page. No state is kept between
 * calls.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MyReleaseContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MyReleaseEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceGoodsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's own goods: a page of them by status, putting one on or off the shelf, and deleting
 * one.
 */
public class MyReleasePresenter extends HttpPresenter<MyReleaseContract.IMyReleaseView> implements MyReleaseContract.IMyReleasePresenter {

    public MyReleasePresenter(MyReleaseContract.IMyReleaseView view) {
        super(view);
    }

    /**
     * The screen passes the goods status of its current tab as the second argument.
     */
    @Override
    public void doGetGoodsList(int pageIndex, String goodsStatus) {
        // Pages are 10 goods long and goodsStatus is passed through unchanged, so the server does
        // the filtering.
        getRetrofit().create(ChoiceGoodsModel.class).getGoodsList(pageIndex, 10, goodsStatus)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<MyReleaseEntity, HttpDataEntity<MyReleaseEntity>>(this) {
                    @Override
                    public void onSuccess(MyReleaseEntity data) {
                        super.onSuccess(data);
                        getView().onGetGoodsListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGoodsUpDown(int goodsId, String status, int position) {
        // status is sent as given, and the same call serves both directions, so the caller chooses
        // whether the goods go on or off the shelf.
        getRetrofit().create(ChoiceGoodsModel.class).goodsUpDown(goodsId, status)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Only the position comes back, not the new status, so the view must know
                        // which way it asked to change the row.
                        getView().onGoodsUpDownSuccess(position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doDeleteGoods(int goodsId, int position) {
        // Goods are deleted by their int id; position stays in the app and is returned on success.
        getRetrofit().create(ChoiceGoodsModel.class).deleteGoods(goodsId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // position was captured when the call was made and may be stale if the
                        // list changed before the reply came.
                        getView().onDeleteGoodsSuccess(position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
