/*
 * Lists friend applications and agrees to or deletes one by String applyId; agreeing here takes no
 * friendAddType, unlike the application-screen contract.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ApplyEntity;

public interface NewFriendContract {
    interface INewFriendView{
        void onGetApplyListSuccess(ApplyEntity entity);
        void onAgreeFriendApplySuccess();
        void onDeleteApplySuccess();
    }

    interface INewFriendPresenter{
        void getApplyList();
        void doAgreeFriendApply(String applyId);
        void deleteApply(String applyId);
    }
}
