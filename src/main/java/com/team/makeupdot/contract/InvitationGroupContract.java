/*
 * Shows an invitation and joins its group; both requests take the same int inviteId, and joining
 * reports success with no data.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.InvitationGroupEntity;

public interface InvitationGroupContract {
    interface IInvitationGroupView{
        void onGetInviteDetailSuccess(InvitationGroupEntity entity);
        void onJoinGroupSuccess();
    }

    interface IInvitationGroupPresenter{
        void getInviteDetail(int inviteId);
        void joinGroupByInvite(int inviteId);
    }
}
