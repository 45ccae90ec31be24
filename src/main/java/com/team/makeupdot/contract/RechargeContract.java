package com.team.makeupdot.contract;

import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.RechargeEntity;

/**
 * Recharge flows: payment list, H5 and SDK pay, and bank card orders with SMS checks.
 */
public interface RechargeContract {
    interface IRechargeView{
        void onGetRechargeSuccess(RechargeEntity entity);
        void onGetPayList(PayListEntity payList);
        void onSdYPaySuccess(String url);
        /**
         * Delivers HTML for the view to render, not a url.
         */
        void onAliPayH5Success(String html);
        void onSaveRechargeSuccess(String orderId);
        void onCreateBankCardOrderSuccess(String orderNo);
        void onBankCardPaySuccess(String orderNo);
        void onDealBankCardPaySuccess(OrderEntity entity);
        void onSDKPaySuccess(String orderNo);
        void onSendBankMsgSuccess();
    }

    interface IRechargePresenter{
        void doGetRecharge();
        void doGetPayList();
        void dealSdYPay(String orderNo);
        void aliPayH5(String orderNo);
        /**
         * Amount is a double here.
         */
        void doSaveRecharge(double amount);
        void createBankCardOrder(String orderNo,int bankCardId);
        void bankCardPay(String orderNo,String payPwd,int bankId);
        /**
         * dealBankCardPay pays with the pay password; dealBankCardPaySms asks for an SMS code for
         * the card, and dealBankCardPayNew pays with that code.
         */
        void dealBankCardPay(String orderNo,String payPwd, String bankCardId);
        void dealBankCardPaySms(String orderNo, String bankCardId);
        void dealBankCardPayNew(String orderNo, String code,String cardId);
        void dealSDKPay(String orderNo);
        /**
         * Sends the card-payment SMS for an order; success carries no data.
         */
        void sendBankMsg(String orderNo);
    }
}
