/*
 * Presenter that loads one page of the goods list, filtered by title and category and sorted by
 * the given fields. It sends one GoodsSearchModel request on the IO scheduler and passes the
 * GoodsListEntity page to the view on the main thread. Page tracking is left to the caller, since
 * the presenter keeps no state.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GoodsSearchContract;
import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsSearchModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsSearchPresenter extends HttpPresenter<GoodsSearchContract.IGoodsSearchView> implements GoodsSearchContract.IGoodsSearchPresenter {

    public GoodsSearchPresenter(GoodsSearchContract.IGoodsSearchView view) {
        super(view);
    }


    @Override
    public void doGetGoodsList(int pageIndex, String title, String firstCategoryId, String secondCategoryId, String asc, String desc) {
        // Page size is fixed at 10 and pageIndex is forwarded as given, so loading more means the
        // caller increments pageIndex. The filters and both sort fields are forwarded without
        // checks.
        getRetrofit().create(GoodsSearchModel.class).getGoodsList(pageIndex,10,title,firstCategoryId,secondCategoryId,asc,desc)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GoodsListEntity, HttpDataEntity<GoodsListEntity>>(this){
                    @Override
                    public void onSuccess(GoodsListEntity entity) {
                        super.onSuccess(entity);
                        getView().onGetGoodsListSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }
}
