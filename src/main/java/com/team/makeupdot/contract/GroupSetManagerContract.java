/*
 * Lists a group's managers, reusing the MembersBean member type, and removes one by String userId;
 * removal success carries no data.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface GroupSetManagerContract {
    interface IGroupSetManagerView{
        void onGetManagerSuccess(List<GroupDetailsEntity.MembersBean> list);
        void onDeleteManagerSuccess();
    }

    interface IGroupSetManagerPresenter{
        void getManagerList(long groupId);
        void deleteManager(long groupId,String userId);
    }
}
