/*
 * Transferring group ownership: the view receives the member list to choose from, then
 * transferGroup hands the group to the chosen member's userId.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

/**
 * Hands a group over to another member.
 */
public interface SettingOwnerContract {
    interface ISettingOwnerView{
        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> list);
        void onTransferGroupSuccess();
    }

    interface ISettingOwnerPresenter{
        void getGroupMembers(long groupId);
        void transferGroup(long groupId,String memberUserId);
    }
}
