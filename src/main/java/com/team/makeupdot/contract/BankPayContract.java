/*
 * Declares two withdraw requests and an order details read; only the details read has a view
 * callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.OrderEntity;

public interface BankPayContract {

    interface IBankPayView {

        void onGetOrderDetailsSuccess(OrderEntity data);

    }

    interface IBankPayPresenter {

        void withdrawTransfer(String orderId);

        void withdrawRed(String orderId);

        void getOrderDetails(String orderId);

    }

}
