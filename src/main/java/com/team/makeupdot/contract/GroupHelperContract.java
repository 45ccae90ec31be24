package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupHelperEntity;

import java.util.List;

/**
 * Adds and lists helpers of one group.
 */
public interface GroupHelperContract {
    interface IGroupHelperView{
        void onAddHelperSuccess();
        void onGetHelperSuccess(List<GroupHelperEntity> list);
    }

    interface IGroupHelperPresenter{
        /**
         * The type picks which kind of helper to add.
         */
        void addHelper(long groupId,int type);
        /**
         * The parameter name is misspelled but still holds the group id.
         */
        void getHelper(long grouoId);
    }
}
