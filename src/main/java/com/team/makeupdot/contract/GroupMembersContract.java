/*
 * Fetches a group's members by long groupId; they arrive as MembersBean, the member type nested in
 * GroupDetailsEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface GroupMembersContract {
    interface IGroupMembersView{
        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> list);
    }

    interface IGroupMembersPresenter{
        void getGroupMembers(long groupId);
    }
}
