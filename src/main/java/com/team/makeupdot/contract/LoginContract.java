/*
 * Covers sign-in by SMS code, password, one-key token or WeChat code, plus loading an area list
 * and saving a push id.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AreasEntity;
import com.team.makeupdot.entity.LoginEntity;

import java.util.List;

public interface LoginContract {
    interface ILoginView{
        void onSendCodeSuccess();
        void onLoginSuccess(LoginEntity entity);
        void onGetAreasSuccess(List<AreasEntity> list);
        /**
         * The only failure callback in this view, carrying a numeric code and a message.
         */
        void onLoginFail(int code,String message);
    }

    interface ILoginPresenter{
        void sendCode(String phone);
        void doLogin(String phone,String code);
        void savePushId(String pushId);
        void getAreas();
        void doPwdLogin(String phone,String password);
        void doOneKeyLogin(String token);
        void doWeChatLogin(String code);
    }
}
