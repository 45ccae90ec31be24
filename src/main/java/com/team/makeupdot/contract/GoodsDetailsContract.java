/*
 * Loads, orders and collects one goods item, keyed by an int goodsId; ordering also takes an
 * addressId string.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GoodsDetailsEntity;

public interface GoodsDetailsContract {
    interface IGoodsDetailsView{
        void onGetGoodsDetailsSuccess(GoodsDetailsEntity goods);
        void onCreateOrderSuccess(String orderId);
        /**
         * This one callback answers both doSaveCollection and doDeleteCollection, so isSave is
         * what tells them apart.
         */
        void onCollectionSuccess(boolean isSave);
    }

    interface IGoodsDetailsPresenter{
        void doGetGoodsDetails(int goodsId);
        void doCreateOrder(int goodsId,String addressId);
        void doSaveCollection(int goodsId);
        void doDeleteCollection(int goodsId);
    }
}
