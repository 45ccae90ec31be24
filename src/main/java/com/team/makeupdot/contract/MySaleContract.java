/*
 * Mirrors the purchase screen for sales: pages sold orders, deletes them, audits refunds and
 * checks friendship.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.MySaleEntity;

public interface MySaleContract {
    interface IMySaleView{
        void onGetMySaleListSuccess(MySaleEntity entity);
        void onDeleteOrderSuccess(int position);
        void onAuditRefundSuccess();
        /**
         * isFriend's record and doDeleteOrder's position are handed back to the view in their
         * callbacks.
         */
        void onIsFriendSuccess(boolean isFriend,MySaleEntity.RecordsBean entity);

    }

    interface IMySalePresenter{
        void doGetMySaleList(int pageIndex);
        void doDeleteOrder(String orderId,int position);
        void doAuditRefund(String orderId);
        void isFriend(long userId,MySaleEntity.RecordsBean entity);
    }
}
