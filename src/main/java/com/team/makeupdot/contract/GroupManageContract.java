/*
 * Loads a group's details and changes its settings, each by long groupId.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

public interface GroupManageContract {
    interface IGroupManageView{
        void onGetGroupDetailsSuccess(GroupDetailsEntity entity);
        /**
         * The field name and value are handed back, so the view can update the switch that
         * setGroupSwitch named.
         */
        void onSetGroupSwitchSuccess(String field,boolean value);
    }

    interface IGroupManagePresenter{
        void getGroupDetails(long groupId);
        void setGroupSwitch(long groupId,String field,boolean value);
        void groupUpGrad(long groupId);
    }
}
