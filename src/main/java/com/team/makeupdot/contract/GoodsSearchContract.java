package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GoodsListEntity;

/**
 * Searches goods page by page with optional filters.
 */
public interface GoodsSearchContract {
    interface IGoodsSearchView{
        void onGetGoodsListSuccess(GoodsListEntity entity);
    }

    interface IGoodsSearchPresenter{
        /**
         * Prices are passed as strings, not numbers, together with the classify id and sort key.
         */
        void doGetGoodsList(int pageIndex, String title, String minPrice, String maxPrice,String classifyId,String sort);
    }
}
