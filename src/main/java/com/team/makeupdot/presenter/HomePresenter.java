/*
 * Feeds the market home screen from three model services: HomeModel for banners, menus, the paged
 * goods feed and the app setting; GoodsClassifyModel for category tabs; and GoodsSearchModel for a
 * category's goods. Every request runs on an IO thread and calls back on the Android main thread.
 * The home data, feed page and category goods share one failure callback, onGetHomeDataFaile,
 * which runs before HttpSubscriber's own failure handling; failures of the categories and the app
 * setting get no view callback. The app setting skips the view entirely and is stored as JSON in
 * LocalConfig.
 */
package com.team.makeupdot.presenter;

import com.google.gson.Gson;
import com.team.makeupdot.contract.HomeContract;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.entity.HomePageEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsClassifyModel;
import com.team.makeupdot.model.GoodsSearchModel;
import com.team.makeupdot.model.HomeModel;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Market home: banners and menus, the goods feed, the category tabs and each category's goods. It
 * also keeps the app setting that other screens read from LocalConfig up to date.
 */
public class HomePresenter extends HttpPresenter<HomeContract.IHomeView> implements HomeContract.IHomePresenter {

    public HomePresenter(HomeContract.IHomeView view) {
        super(view);
    }

    @Override
    public void getHomeData() {
        // Fetches the home content with no parameters, and the view gets the HomeEntity unchanged.
        getRetrofit().create(HomeModel.class).getHomeData()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<HomeEntity, HttpDataEntity<HomeEntity>>(this) {
                    @Override
                    public void onSuccess(HomeEntity data) {
                        super.onSuccess(data);
                        getView().onGetHomeDataSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Ends the refresh or load-more of the list that asked.
                        getView().onGetHomeDataFaile();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getHomePage(int page) {
        // Asks for the given page with 10 items per page. The view chooses each page number; this
        // presenter keeps no page counter.
        getRetrofit().create(HomeModel.class).getHomePage(page, 10)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<HomePageEntity, HttpDataEntity<HomePageEntity>>(this) {
                    @Override
                    public void onSuccess(HomePageEntity data) {
                        super.onSuccess(data);
                        getView().onGetHomePageSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Ends the refresh or load-more of the list that asked.
                        getView().onGetHomeDataFaile();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getClassify() {
        // Loads all category tabs at once, with no paging.
        getRetrofit().create(GoodsClassifyModel.class).getClassify()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GoodsClassifyEntity>, HttpDataEntity<List<GoodsClassifyEntity>>>(this) {
                    @Override
                    public void onSuccess(List<GoodsClassifyEntity> data) {
                        super.onSuccess(data);
                        getView().onGetClassifySuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Unlike the feed requests, a failed category load does not call
                        // onGetHomeDataFaile.
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The category screens pass their first and second category ids; no title or sort is sent.
     */
    @Override
    public void doGetGoodsList(int pageIndex, String firstCategoryId, String secondCategoryId) {
        // The page size is 10, the same as getHomePage, so both lists page alike. The category ids
        // pass through unchanged, null included.
        getRetrofit().create(GoodsSearchModel.class).getGoodsList(pageIndex, 10, null, firstCategoryId, secondCategoryId, null, null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GoodsListEntity, HttpDataEntity<GoodsListEntity>>(this) {
                    @Override
                    public void onSuccess(GoodsListEntity data) {
                        super.onSuccess(data);
                        getView().onGetGoodsListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Ends the refresh or load-more of the list that asked.
                        getView().onGetHomeDataFaile();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getAppSetting() {
        getRetrofit().create(HomeModel.class).getAppSetting()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AppConfig, HttpDataEntity<AppConfig>>(this) {
                    // Each success overwrites the stored value with a fresh serialization of the
                    // whole AppConfig by a new Gson instance.
                    @Override
                    public void onSuccess(AppConfig data) {
                        super.onSuccess(data);
                        // No view callback: other screens read the setting back from LocalConfig.
                        LocalConfig.getInstance().setAppConfig(new Gson().toJson(data));
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // A failed fetch writes nothing, so LocalConfig keeps whatever setting it
                        // last stored.
                        return super.onFailure(message, code);
                    }
                });
    }
}
