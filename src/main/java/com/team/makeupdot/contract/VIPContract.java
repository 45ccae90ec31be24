/*
 * Buying a membership: createGradeOrder returns an order, and its orderNo is then paid either by
 * balance with the trade password or by bank card with a bank code, which answers with HTML.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.VIPOrderEntity;

/**
 * Buys a membership grade: creates the order, then pays it.
 */
public interface VIPContract {
    interface IVIPView{
        void onGetPayListSuccess(PayListEntity payListEntity);
        void onPayBalanceSuccess();
        void onBankCardPaySuccess(String html);
        void onCreateGradeOrder(VIPOrderEntity vipOrderEntity);
    }

    interface IVIPPresenter{
        void getPayList();
        void bankCardPay(String bankCode,String orderNo);
        void doPayBalance(String orderNo,String tradePass);
        void createGradeOrder(String userGradeId,String activityId,String couponId,String payWay);
    }
}
