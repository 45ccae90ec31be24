/*
 * Loads a group list with no arguments; the view receives group entities.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupEntity;

import java.util.List;

public interface GroupChatContract {
    interface IGroupChatView{
        void onGetGroupListSuccess(List<GroupEntity> list);
    }

    interface IGroupChatPresenter{
        void getGroupList();
    }
}
