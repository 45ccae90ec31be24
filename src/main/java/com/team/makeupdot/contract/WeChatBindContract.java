/*
 * Sends a verification code to the phone, then binds the phone, the code and the WeChat openId and
 * returns the login result; savePushId records the push id.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.LoginEntity;

/**
 * Binds a phone number to a WeChat sign-in.
 */
public interface WeChatBindContract {
    interface IWeChatBindView{
        void onSendCodeSuccess();
        void onBindPhoneSuccess(LoginEntity entity);
    }

    interface IWeChatBindPresenter{
        void sendCode(String phone);
        void doBindPhone(String phone,String code,String openId);
        void savePushId(String pushId);
    }
}
