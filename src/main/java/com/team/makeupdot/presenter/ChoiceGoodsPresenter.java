/*
 * Loads a paged goods list and changes one item's price for a goods-choosing screen.
 * doGetGoodsList asks for the given page and passes the whole MyReleaseEntity to the view.
 * doUpdatePrice sends the new price and, on success, echoes the price and list position back so
 * the view can patch that row. Both use the IO scheduler for the request and the main thread for
 * callbacks.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChoiceGoodsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MyReleaseEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceGoodsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceGoodsPresenter extends HttpPresenter<ChoiceGoodsContract.IChoiceGoodsView> implements ChoiceGoodsContract.IChoiceGoodsPresenter {

    public ChoiceGoodsPresenter(ChoiceGoodsContract.IChoiceGoodsView view) {
        super(view);
    }

    @Override
    public void doGetGoodsList(int pageNum) {
        // Only pageNum varies, and the other two arguments are fixed at 10 and "up" on every call.
        getRetrofit().create(ChoiceGoodsModel.class).getGoodsList(pageNum, 10, "up")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<MyReleaseEntity, HttpDataEntity<MyReleaseEntity>>(this) {

                    @Override
                    public void onSuccess(MyReleaseEntity myReleaseEntity) {
                        super.onSuccess(myReleaseEntity);
                        getView().onGetGoodsListSuccess(myReleaseEntity);
                    }


                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void doUpdatePrice(int goodsId, final String price, final int position) {
        // price and position are final because the anonymous subscriber captures them. The Object
        // response carries neither value, so these captured values are the only way the callback
        // knows which value and row to report.
        getRetrofit().create(ChoiceGoodsModel.class).updatePrice(goodsId, price)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        getView().onUpdatePriceSuccess(price, position);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

}
