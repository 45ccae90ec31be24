/*
 * Pairs a group member read, keyed by the long group id, with the callback that receives the
 * member list.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface ChoiceMemberSearchContract {

    interface IChoiceMemberSearchView {

        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data);

    }

    interface IChoiceMemberSearchPresenter {

        void getGroupMembers(long groupId);

    }

}
