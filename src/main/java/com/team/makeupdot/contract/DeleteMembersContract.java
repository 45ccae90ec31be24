/*
 * Declares loading a group's members and removing members from it.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface DeleteMembersContract {

    interface IDeleteMembersView {

        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data);

        void onDeleteMembersSuccess();

    }

    interface IDeleteMembersPresenter {

        void getGroupMembers(long groupId);

        /**
         * userIds is a single String, not a List.
         */
        void deleteMembers(long groupId, String userIds);

    }

}
