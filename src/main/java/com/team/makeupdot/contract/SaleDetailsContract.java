package com.team.makeupdot.contract;

import com.team.makeupdot.entity.SaleDetailsEntity;

/**
 * The seller's view of a refund request: its details and the seller's decision.
 */
public interface SaleDetailsContract {
    interface ISaleDetailsView{
        void onGetRefundDetailsSuccess(SaleDetailsEntity entity);
        /**
         * Returns the decision that was sent.
         */
        void onAuditRefundSuccess(boolean isAudit);
    }

    interface ISaleDetailsPresenter{
        void getRefundDetails(String orderNo);
        /**
         * msg is the seller's reason, used when the refund is refused.
         */
        void auditRefund(String orderNo,boolean isAudit,String msg);
    }
}
