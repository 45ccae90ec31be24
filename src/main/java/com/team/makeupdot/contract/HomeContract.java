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
         * page is the page number of the home feed, 10 items a page.
         */
        void getHomePage(int page);
        void getClassify();
        /**
         * Goods of one category: the first- and second-level category ids, no title.
         */
        void doGetGoodsList(int pageIndex,String firstCategoryId,String secondCategoryId);
        void getAppSetting();
    }
}
