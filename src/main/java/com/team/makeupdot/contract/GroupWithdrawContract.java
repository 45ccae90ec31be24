package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

/**
 * Loads the members who left the group, by how they left ("self" or "del").
 */
public interface GroupWithdrawContract {
    interface IGroupWithdrawView{
        void onGetGroupWithdrawSuccess(List<GroupDetailsEntity.MembersBean> list);
    }

    interface IGroupWithdrawPresenter{
        void getGroupWithdrawList(long groupId,String type);
    }
}
