/*
 * The view receives a PrivacyEntity on load and a boolean after each update.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.PrivacyEntity;

/**
 * Reads and toggles privacy settings by switch name.
 */
public interface PrivacySettingContract {
    interface IPrivacySettingView{
        void onGetPrivacySuccess(PrivacyEntity entity);
        /**
         * Only isOpen comes back, not which switch changed.
         */
        void onUpdatePrivacySuccess(boolean isOpen);
    }

    interface IPrivacySettingPresenter{
        void getPrivacy();
        void updatePrivacy(String switchName,boolean isOpen);
    }
}
