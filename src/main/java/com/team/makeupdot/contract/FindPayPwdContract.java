package com.team.makeupdot.contract;

public interface FindPayPwdContract {

    interface IFindPayPwdView {

        void onSendCodeSuccess();

        void onRetrievePayPwd();

        void onSetPayPwdSuccess();

    }

    interface IFindPayPwdPresenter {

        /**
         * isNull is passed through and its meaning is set by the server.
         */
        void sendCode(String phone, boolean isNull);

        void retrievePayPwd(String phone, String code);

        /**
         * Sends the new password, its confirmation and the code from sendCode.
         */
        void setPayPwd(String password, String confirmPwd, String code);

    }

}
