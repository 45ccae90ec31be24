/*
 * Declares the view callbacks and presenter requests for binding a bank card, reading the balance
 * and sending a verification code.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BalanceEntity;

public interface AddBankContract {

    interface IAddBankView {

        void onBindBankSuccess();

        void onGetBalanceSuccess(BalanceEntity data);

        void onSendCodeSuccess();

    }

    interface IAddBankPresenter {

        /**
         * doAuthBindBank and doUnAuthBindBank take the same five fields in the same order; code is
         * the one field that sendCode does not take.
         */
        void doAuthBindBank(
                String phone,
                String bankCard,
                String bankMark,
                String code,
                String bankName
        );

        void doUnAuthBindBank(
                String phone,
                String bankCard,
                String bankMark,
                String code,
                String bankName
        );

        void doGetBalance();

        void sendCode(String phone, String bankCard, String bankMark, String bankName);

    }

}
