/*
 * Presenter for a goods detail screen that loads one item, adds it to or removes it from the
 * collection, and creates an order. Each method sends one GoodsDetailsModel request on the IO
 * scheduler and calls back the view on the main thread. Adding and removing share one view
 * callback with a boolean, so the view can track the collected state from that flag alone.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GoodsDetailsContract;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsDetailsPresenter extends HttpPresenter<GoodsDetailsContract.IGoodsDetailsView> implements GoodsDetailsContract.IGoodsDetailsPresenter {

    public GoodsDetailsPresenter(GoodsDetailsContract.IGoodsDetailsView view) {
        super(view);
    }


    @Override
    public void doGetGoodsDetails(int goodsId) {
        // The int goods id is passed as is, and the typed GoodsDetailsEntity payload goes to the
        // view.
        getRetrofit().create(GoodsDetailsModel.class).getGoodsDetails(goodsId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GoodsDetailsEntity, HttpDataEntity<GoodsDetailsEntity>>(this){

                    @Override
                    public void onSuccess(GoodsDetailsEntity entity) {
                        super.onSuccess(entity);
                        getView().onGetGoodsDetailsSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void doSaveCollection(int goodsId) {
        // Converts the int id to a String twice, for the first and last arguments; for example, 42
        // becomes "42". The other arguments are fixed at 0, "" and 0.
        getRetrofit().create(GoodsDetailsModel.class).saveCollection(goodsId+"",0,"",0,goodsId+"")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this){


                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // Reports true whatever payload came back, so the view learns only that
                        // the item is now collected.
                        getView().onCollectionSuccess(true);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void doDeleteCollection(int goodsId) {
        // Removal takes the id as a String, made the same way as when saving.
        getRetrofit().create(GoodsDetailsModel.class).removeCollection(goodsId+"")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this){


                    @Override
                    public void onSuccess(String jsonObject) {
                        super.onSuccess(jsonObject);
                        // Shares the save callback but passes false, marking the item as no longer
                        // collected.
                        getView().onCollectionSuccess(false);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }

    @Override
    public void doCreateOrder(int goodsId, String addressId) {
        // Unlike the collection calls, the goods id stays an int here; the address id is forwarded
        // unchanged.
        getRetrofit().create(GoodsDetailsModel.class).createOrder(goodsId,addressId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this){


                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The String result from the server goes to the view without being parsed.
                        getView().onCreateOrderSuccess(result);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

}
