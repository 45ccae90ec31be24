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
         * title, the first- and second-level category ids and the asc/desc sort columns, all as
         * strings.
         */
        void doGetGoodsList(int pageIndex, String title, String firstCategoryId, String secondCategoryId,String asc,String desc);
    }
}
