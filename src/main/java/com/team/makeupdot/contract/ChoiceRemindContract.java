/*
 * Pairs a group member read with a callback that carries an isOwner flag beside the members.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface ChoiceRemindContract {

    interface IChoiceRemindView {

        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data, boolean isOwner);

    }

    interface IChoiceRemindPresenter {

        void getGroupMembers(long groupId);

    }

}
