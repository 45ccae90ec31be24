package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BalanceEntity;

public interface AuthenticationContract {

    interface IAuthenticationView {

        void onGetAuthInfoSuccess(BalanceEntity data);

        /**
         * Gives the SMS serial number got by realNameCode.
         */
        void onGetSmsSerialNo(String data);

        void onAuthSuccess();

        /**
         * Fires when no serial number could be got; the screen enables the resend button again.
         */
        void onErrorSmsSerialNo();

    }

    interface IAuthenticationPresenter {

        void getAuthInfo();

        /**
         * The screen passes the entered name and ID card number.
         */
        void doAuth(String realName, String idCard);

    }

}
