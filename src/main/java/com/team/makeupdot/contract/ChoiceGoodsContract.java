/*
 * Declares paging through goods and changing one item's price.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.MyReleaseEntity;

public interface ChoiceGoodsContract {

    interface IChoiceGoodsView {

        void onUpdatePriceSuccess(String price, int position);

        void onGetGoodsListSuccess(MyReleaseEntity data);

    }

    interface IChoiceGoodsPresenter {

        void doGetGoodsList(int pageNum);

        /**
         * onUpdatePriceSuccess carries the same price and position, which point the view at the
         * changed row.
         */
        void doUpdatePrice(int id, String price, int position);

    }

}
