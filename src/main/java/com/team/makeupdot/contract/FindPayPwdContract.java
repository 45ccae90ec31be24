package com.team.makeupdot.contract;

public interface FindPayPwdContract {

    interface IFindPayPwdView {

        void onSendCodeSuccess();

        void onRetrievePayPwd();

        void onSetPayPwdSuccess();

    }

    interface IFindPayPwdPresenter {

        /**
         * isSetTradePwd: true for a first pay password, false for a reset.
         */
        void sendCode(String phone, boolean isSetTradePwd);

        void retrievePayPwd(String payPwd, String smsCode);

        /**
         * Sends the phone, the new pay password and the SMS code from sendCode.
         */
        void setPayPwd(String mobile, String payPwd, String code);

    }

}
