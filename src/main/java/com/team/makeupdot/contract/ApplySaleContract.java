/*
 * Declares the after-sale application screen's calls: fetching refund reasons, fetching the order
 * details and submitting the application, each with its own success callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.OrderDetailsEntity;
import com.team.makeupdot.entity.RefundReasonEntity;

import java.util.List;

public interface ApplySaleContract {

    interface IApplySaleView {

        void onGetRefundReasonSuccess(List<RefundReasonEntity> data);

        void onGetOrderDetailsSuccess(OrderDetailsEntity data);

        void onApplyServiceSuccess();

    }

    interface IApplySalePresenter {

        void doGetRefundReason();

        void doGetOrderDetails(String orderId);

        /**
         * Every argument is passed as a String, the ids and images included.
         */
        void doApplyService(String type, String orderId, String backReasonId, String content, String images);

    }

}
