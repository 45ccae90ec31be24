package com.team.makeupdot.contract;

/**
 * Signs the user out from the settings screen.
 */
public interface SettingContract {
    interface ISettingView{
        void onLoginOutSuccess();
    }

    interface ISettingPresenter{
        /**
         * Sends the stored token in the form body.
         */
        void doLoginOut();
    }
}
