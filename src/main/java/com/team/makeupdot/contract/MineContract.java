/*
 * Fetches user info with no arguments; the view receives a UserEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UserEntity;

public interface MineContract {
    interface IMineView{
        void onGetInfoSuccess(UserEntity user);
    }

    interface IMinePresenter{
        void getInfo();
    }
}
