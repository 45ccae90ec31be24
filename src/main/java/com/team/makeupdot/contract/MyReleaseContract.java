/*
 * Pages goods by a goodsStatus string and changes or deletes single goods by int goodsId.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.MyReleaseEntity;

public interface MyReleaseContract {
    interface IMyReleaseView{
        void onGetGoodsListSuccess(MyReleaseEntity entity);
        /**
         * Both position callbacks receive the position passed to the matching request.
         */
        void onGoodsUpDownSuccess(int position);
        void onDeleteGoodsSuccess(int position);
    }

    interface IMyReleasePresenter{
        void doGetGoodsList(int pageIndex,String goodsStatus);
        void doGoodsUpDown(int goodsId,String status,int position);
        void doDeleteGoods(int goodsId,int position);
    }
}
