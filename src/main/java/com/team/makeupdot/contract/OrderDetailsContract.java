/*
 * Loads an order by orderId, while refund, audit and receipt requests take an orderNo string.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.OrderDetailsEntity;

public interface OrderDetailsContract {
    interface IOrderDetailsView{
        void onGetOrderDetailsSuccess(OrderDetailsEntity entity);
        void onApplyRefundSuccess();
        void onAuditRefundSuccess();
        void onConfirmReceiptSuccess();
        void onIsFriendSuccess(boolean isFriend);
    }

    interface IOrderDetailsPresenter{
        void doGetOrderDetails(String orderId);
        void doApplyRefund(String orderNo);
        void doAuditRefund(String orderNo);
        void doConfirmReceipt(String orderNo);
        /**
         * Unlike the list screens' isFriend, no record rides along; the callback gets only the
         * boolean.
         */
        void isFriend(long userId);
    }
}
