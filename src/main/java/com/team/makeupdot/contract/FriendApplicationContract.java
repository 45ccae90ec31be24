/*
 * Pairs requests on one friend application, keyed by a String applyId, with view callbacks.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.NewFriendEntity;

public interface FriendApplicationContract {
    interface IFriendApplicationView{
        void onGetApplyDetailsSuccess(NewFriendEntity entity);
        void onAgreeFriendApplySuccess();
        /**
         * isBlack is handed back, so the view knows which state addOrMoveBlack was asked to set.
         */
        void onAddOrMoveBlackSuccess(boolean isBlack);
    }

    interface IFriendApplicationPresenter{
        void addOrMoveBlack(String applyId,boolean isBlack);
        void getApplyDetails(String applyId);
        void doAgreeFriendApply(String applyId,String friendAddType);
    }
}
