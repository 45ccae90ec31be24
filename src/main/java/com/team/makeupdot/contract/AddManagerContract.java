/*
 * Declares a group member lookup and an add-manager request, each with its own success callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface AddManagerContract {

    interface IAddManagerView {

        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data);

        void onAddManagerSuccess();

    }

    interface IAddManagerPresenter {

        void getGroupMembers(long groupId);

        /**
         * userId is passed as a String, though groupId is a long.
         */
        void addManager(long groupId, String userId);

    }

}
