/*
 * Pairs one presenter request, getAppSetting, with the single view callback that receives the
 * AppConfig result.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AppConfig;

public interface AboutContract {

    interface IAboutView {

        void onGetAppSettingSuccess(AppConfig data);

    }

    interface IAboutPresenter {

        void getAppSetting();

    }

}
