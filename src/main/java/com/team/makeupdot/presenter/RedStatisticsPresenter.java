/*
 * Backs the red packet statistics screen with two calls to RedStatisticsModel that take the same
 * userRedType: the totals, and one page of records. Both run on the io scheduler and report on the
 * main thread through separate callbacks. Nothing links them, so the view must pass the same type
 * to both for the totals to match the list. Paging state lives in the view, which passes the page
 * number each time.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.RedStatisticsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UserRedCountEntity;
import com.team.makeupdot.entity.UserRedRecordEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.RedStatisticsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Red packet statistics: the totals and a page of records, for received or sent packets.
 */
public class RedStatisticsPresenter extends HttpPresenter<RedStatisticsContract.IRedStatisticsView> implements RedStatisticsContract.IRedStatisticsPresenter {

    public RedStatisticsPresenter(RedStatisticsContract.IRedStatisticsView view) {
        super(view);
    }

    @Override
    public void getUserReds(int page, String userRedType) {
        // The page size is fixed at 10, and only the page number and type come from the caller.
        // For example, getUserReds(3, type) asks for page 3 with size 10.
        getRetrofit().create(RedStatisticsModel.class).getUserReds(10, page, userRedType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UserRedRecordEntity, HttpDataEntity<UserRedRecordEntity>>(this) {
                    @Override
                    public void onSuccess(UserRedRecordEntity data) {
                        super.onSuccess(data);
                        // Each page is forwarded as it arrives; appending it to earlier pages or
                        // replacing them is up to the view.
                        getView().onGetUserRedsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getUserRedCount(String userRedType) {
        // The totals take no page, so one call covers every record of the chosen type.
        getRetrofit().create(RedStatisticsModel.class).getUserRedCount(userRedType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UserRedCountEntity, HttpDataEntity<UserRedCountEntity>>(this) {
                    @Override
                    public void onSuccess(UserRedCountEntity data) {
                        super.onSuccess(data);
                        getView().onGetUserRedCountSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // A failed count leaves the totals unchanged; the record list has its own,
                        // separate request.
                        return super.onFailure(message, code);
                    }
                });
    }
}
