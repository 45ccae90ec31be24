package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BalanceEntity;

public interface AuthenticationContract {

    interface IAuthenticationView {

        void onGetAuthInfoSuccess(BalanceEntity data);

        /**
         * Gives the serial number that doAuth must send back together with the SMS code.
         */
        void onGetSmsSerialNo(String data);

        void onAuthSuccess();

        /**
         * Fires when no serial number could be got, so doAuth cannot go ahead.
         */
        void onErrorSmsSerialNo();

    }

    interface IAuthenticationPresenter {

        void getAuthInfo();

        /**
         * The serial number comes from onGetSmsSerialNo.
         */
        void doAuth(String serialNo, String code);

    }

}
