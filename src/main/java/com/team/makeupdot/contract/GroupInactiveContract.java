/*
 * Fetches a member list for a long groupId as GroupMemberEntity items; deleteMembers takes a
 * single userId string per call, and its callback carries no data.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupMemberEntity;

import java.util.List;

public interface GroupInactiveContract {
    interface IGroupInactiveView{
        void onGetActiveUserListSuccess(List<GroupMemberEntity> list);
        void onDeleteMembersSuccess();
    }

    interface IGroupInactivePresenter{
        void getActiveUserList(long groupId);
        void deleteMembers(long groupId,String userId);
    }
}
