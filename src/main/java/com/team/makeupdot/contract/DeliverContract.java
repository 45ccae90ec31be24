package com.team.makeupdot.contract;

import com.team.makeupdot.entity.LogisticsEntity;
import com.team.makeupdot.entity.OrderDetailsEntity;

import java.util.List;

public interface DeliverContract {

    interface IDeliverView {

        void onGetDeliverySuccess();

        void onGetOrderDetailsSuccess(OrderDetailsEntity data);

        void onGetLogisticsSuccess(List<LogisticsEntity> data);

    }

    interface IDeliverPresenter {

        void doDelivery(String id);

        /**
         * Ships with a courier company code and a tracking number. doDelivery takes the order id
         * only.
         */
        void doDeliveryLogistics(String orderId, String companyCode, String logisticsNo);

        void doGetLogistics();

        void doGetOrderDetails(String orderId);

    }

}
