/*
 * Lists friends for a long groupId and invites several users at once by a list of userId strings;
 * the invite callback carries no data.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;

import java.util.List;

public interface InvitedMembersContract {
    interface IInvitedMembersView{
        void onGetFriendListSuccess(List<ContactsEntity> list);
        void onInvitedMembersSuccess();
    }

    interface IInvitedMembersPresenter{
        void getFriendList(long groupId);
        void invitedMembers(long groupId,List<String> userId);
    }
}
