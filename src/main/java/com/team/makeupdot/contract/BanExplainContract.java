/*
 * Pairs a logout request and a user status read with their view callbacks; the status arrives as a
 * UserEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UserEntity;

public interface BanExplainContract {

    interface IBanExplainView {

        void onLoginOutSuccess();

        void onGetUserStatusSuccess(UserEntity data);

    }

    interface IBanExplainPresenter {

        void doLoginOut();

        void getUserStatus();

    }

}
