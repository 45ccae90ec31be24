package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AppealDetailsEntity;

/**
 * Shows the state of a ban appeal, for a user or for a group.
 */
public interface UnsealDetailsContract {
    interface IUnsealDetailsView{
        void onGetAppealDetailsSuccess(AppealDetailsEntity entity);
    }

    interface IUnsealDetailsPresenter{
        /**
         * type is "group" or "personal"; groupId is sent as a string.
         */
        void getAppealDetails(String type,String groupId);
    }
}
