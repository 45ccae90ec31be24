/*
 * Loads two things per long groupId: members, delivered as the whole GroupDetailsEntity rather
 * than a list, and steward data as a GroupStewardEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;

public interface RedEnvelopeStaffContract {
    interface IRedEnvelopeStaffView{
        void onGetGroupMembersSuccess(GroupDetailsEntity entity);
        void onGetGroupSteward(GroupStewardEntity entity);
    }

    interface IRedEnvelopeStaffPresenter{
        void getGroupMembers(long groupId);
        void getGroupSteward(long groupId);
    }
}
