package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;

import java.util.List;

public interface ConfirmationOrderContract {

    interface IConfirmationOrderView {

        void onGetAddressSuccess(List<AddressEntity> data);

        /**
         * Returns the new order id, which the payment calls below need.
         */
        void onCreateOrderSuccess(String data);

        void onIsFriendSuccess(boolean isFriend, GoodsDetailsEntity goodsData);

        void onGetPayListSuccess(PayListEntity data);

        void onGetBalanceSuccess(BalanceEntity data);

        void onPayBalanceSuccess(OrderEntity data);

        void onSDKPaySuccess(String data);

        void onSDPayH5Success(String data);

        void onAliPayH5Success(String data);

        void onCreateBankCardOrderSuccess();

        void onSendBankMsgSuccess();

        void onDealBankCardPaySuccess(OrderEntity data);

        void onBankCardPaySuccess(String data);

    }

    interface IConfirmationOrderPresenter {

        void getMyAddress();

        /**
         * Payment must wait until this order exists.
         */
        void doCreateOrder(int goodsId, String addressId);

        void isFriend(long userId, GoodsDetailsEntity data);

        void getPayList();

        void doGetBalance();

        void doPayBalance(String orderNo, String payPwd);

        /**
         * Bank card: a bound card pays through dealBankCardPay with the pay password; an unbound
         * one gets an SMS code first (sendBankMsg(orderNo, bankCardId), outside the contract) and
         * pays with dealBankCardPayNew.
         */
        void createBankCardOrder(String orderNo, int bankCardId);

        void sendBankMsg(String orderNo);

        void dealBankCardPay(String orderNo, String payPwd, String bankCardId);

        /**
         * payPwd is the pay password; bankId the card.
         */
        void bankCardPay(String orderNo, String payPwd, int bankId);

        void aliPayH5(String orderNo);
    }

}
