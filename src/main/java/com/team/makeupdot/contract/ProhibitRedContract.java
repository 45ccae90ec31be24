/*
 * Lists a group's members as MembersBean items and passes several at once to addGroupNotRed as a
 * list of userId strings.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface ProhibitRedContract {
    interface IProhibitRedView{
        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> list);
        void onAddGroupNotRedSuccess();
    }

    interface IProhibitRedPresenter{
        void getGroupMembers(long groupId);
        void addGroupNotRed(long groupId,List<String> userId);
    }
}
