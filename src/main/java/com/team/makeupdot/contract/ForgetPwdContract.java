package com.team.makeupdot.contract;

public interface ForgetPwdContract {

    interface IForgetPwdView {

        void onSendPwdMsgSuccess();

        void onFindPwdSuccess();

    }

    interface IForgetPwdPresenter {

        void sendPwdMsg();

        void findPwd(String code, String pwd);

        /**
         * Sets the new login password with the SMS code from sendCode.
         */
        void findLoginPwd(String phone, String code, String newPwd);

        void sendCode(String phone);

    }

}
