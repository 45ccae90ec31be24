package com.team.makeupdot.contract;

public interface ForgetPwdContract {

    interface IForgetPwdView {

        void onSendPwdMsgSuccess();

        void onFindPwdSuccess();

    }

    interface IForgetPwdPresenter {

        void sendPwdMsg();

        void findPwd(String phone, String code);

        /**
         * Sets the new password using the key given by the find step, not the SMS code.
         */
        void findLoginPwd(String phone, String key, String newPassword);

        void sendCode(String phone);

    }

}
