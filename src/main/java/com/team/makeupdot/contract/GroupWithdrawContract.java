package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

/**
 * Loads group members filtered by name.
 */
public interface GroupWithdrawContract {
    interface IGroupWithdrawView{
        void onGetGroupWithdrawSuccess(List<GroupDetailsEntity.MembersBean> list);
    }

    interface IGroupWithdrawPresenter{
        void getGroupWithdrawList(long groupId,String type);
    }
}
