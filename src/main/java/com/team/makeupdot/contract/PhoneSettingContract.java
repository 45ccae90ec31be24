/*
 * Sends a code to a phone and binds that phone with the code; neither success carries data.
 */
package com.team.makeupdot.contract;

public interface PhoneSettingContract {
    interface IPhoneSettingView{
        void onSendCodeSuccess();
        void onBindPhoneSuccess();
    }

    interface IPhoneSettingPresenter{
        void sendCode(String phone);
        void doBindPhone(String phone, String code);
    }
}
