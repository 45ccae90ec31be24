/*
 * Pages through purchases by pageIndex and acts on one order at a time by String orderId.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.MyBuyEntity;

public interface MyBuyContract {
    interface IMyBuyView{
        void onGetMyBuyListSuccess(MyBuyEntity entity);
        void onDeleteOrderSuccess(int position);
        void onApplyRefundSuccess();
        void onConfirmReceiptSuccess();
        void onIsFriendSuccess(boolean isFriend,MyBuyEntity.RecordsBean entity);
    }

    interface IMyBuyPresenter{
        void doGetMyBuyList(int pageIndex);
        void doDeleteOrder(String orderId,int position);
        void doApplyRefund(String orderId);
        void doConfirmReceipt(String orderId);
        /**
         * The record given here is handed back with the boolean in onIsFriendSuccess, as
         * doDeleteOrder's position is in onDeleteOrderSuccess.
         */
        void isFriend(long userId,MyBuyEntity.RecordsBean entity);
    }
}
