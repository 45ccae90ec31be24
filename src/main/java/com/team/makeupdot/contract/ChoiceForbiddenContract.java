/*
 * Declares loading a group's members and adding a forbidden entry for one of them for a given
 * number of minutes, each with a success callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface ChoiceForbiddenContract {

    interface IChoiceForbiddenView {

        void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data);

        void onForbiddenSuccess();

    }

    interface IChoiceForbiddenPresenter {

        void getGroupMembers(long groupId);

        void addForbidden(long groupId, String userId, int minute);

    }

}
