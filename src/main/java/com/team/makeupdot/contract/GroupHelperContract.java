/*
 * Lists a group's helpers and adds one; both requests take a long groupId.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupHelperEntity;

import java.util.List;

public interface GroupHelperContract {
    interface IGroupHelperView{
        /**
         * Success carries no data; helper entities arrive only through onGetHelperSuccess.
         */
        void onAddHelperSuccess();
        void onGetHelperSuccess(List<GroupHelperEntity> list);
    }

    interface IGroupHelperPresenter{
        /**
         * aideId picks the helper to add.
         */
        void addHelper(long groupId,int aideId);
        void getHelper(long groupId);
    }
}
