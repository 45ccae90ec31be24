/*
 * Presenter that loads the goods category list. The request goes through GoodsClassifyModel on the
 * IO scheduler, and the resulting list goes to the view's single success callback on the main
 * thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GoodsClassifyContract;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsClassifyModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsClassifyPresenter extends HttpPresenter<GoodsClassifyContract.IGoodsClassifyView> implements GoodsClassifyContract.IGoodsClassifyPresenter {

    public GoodsClassifyPresenter(GoodsClassifyContract.IGoodsClassifyView view) {
        super(view);
    }


    @Override
    public void getClassify() {
        // Takes no arguments, so every call fetches the full category list again; nothing is
        // cached in the presenter.
        getRetrofit().create(GoodsClassifyModel.class).getClassify()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GoodsClassifyEntity>, HttpDataEntity<List<GoodsClassifyEntity>>>(this){

                    @Override
                    public void onSuccess(List<GoodsClassifyEntity> entity) {
                        super.onSuccess(entity);
                        getView().onGetClassifySuccess(entity);
                    }

                    // Failure handling is left entirely to HttpSubscriber; the view has no failure
                    // callback here.
                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
