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
        void dealSdYPay(String rechargeType);
        void aliPayH5(String payAmount);
        /**
         * Amount is a double here, while aliPayH5 takes the amount as a string.
         */
        void doSaveRecharge(double amount);
        void createBankCardOrder(String name,int type);
        void bankCardPay(String orderNo,String name,int type);
        /**
         * dealBankCardPay and dealBankCardPayNew take the same arguments; the SMS variant takes
         * only the order number and code.
         */
        void dealBankCardPay(String orderNo,String code, String cardId);
        void dealBankCardPaySms(String orderNo, String smsCode);
        void dealBankCardPayNew(String orderNo, String code,String cardId);
        void dealSDKPay(String orderNo);
        /**
         * Sends the SMS for a bank card; success carries no data.
         */
        void sendBankMsg(String bankCard);
    }
}
