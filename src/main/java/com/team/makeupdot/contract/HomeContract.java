package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.entity.HomePageEntity;

import java.util.List;

/**
 * Supplies home screen data, pages, classifications and the goods list.
 */
public interface HomeContract {
    interface IHomeView{
        void onGetHomeDataSuccess(HomeEntity entity);
        void onGetHomePageSuccess(HomePageEntity entity);
        void onGetClassifySuccess(List<GoodsClassifyEntity> list);
        void onGetGoodsListSuccess(GoodsListEntity entity);
        /**
         * Failure callback for loading home data; the other calls have no failure callback here.
         */
        void onGetHomeDataFaile();
    }

    interface IHomePresenter{
        void getHomeData();
        /**
         * position selects which home page to load.
         */
        void getHomePage(int position);
        void getClassify();
        /**
         * A shorter filter set than the goods search: only title and classify id.
         */
        void doGetGoodsList(int pageIndex,String title,String classifyId);
        void getAppSetting();
    }
}
