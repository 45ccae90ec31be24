/*
 * Declares the user detail screen's requests and callbacks: friend details, blacklisting, deleting
 * a friend, the group NotRed list, removing a member, forbidding a member and sending a friend
 * request.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

public interface DetailedInfoContract {

    interface IDetailedInfoView {

        void onGetFriendDetailSuccess(ContactsEntity data);

        /**
         * Carries an isBlack flag, as doMoveBlack takes one, which tells the view which way the
         * change went.
         */
        void onMoveBlackSuccess(boolean isBlack);

        void onDeleteFriendSuccess();

        void onGetGroupNotRedSuccess(List<GroupDetailsEntity.MembersBean> data);

        void onAddGroupNotRedSuccess();

        void ondelGroupNotRedSuccess();

        void onDeleteMembersSuccess();

        void onForbiddenSuccess();

        void onSendFriendSuccess();

    }

    interface IDetailedInfoPresenter {

        void getFriendDetail(String groupId, String friendId);

        void doMoveBlack(String userId, boolean isBlack);

        void doDeleteFriend(String userId);

        void getGroupNotRed(long groupId);

        /**
         * addGroupNotRed takes the ids as a List, while delGroupNotRed takes them as one String.
         */
        void addGroupNotRed(long groupId, List<String> notRedIds);

        void delGroupNotRed(long groupId, String notRedIds);

        void deleteMembers(long groupId, String userId);

        void addForbidden(long groupId, String userId, int minute);

        void doSendFriendApply(String friendId, String context, String addType);

    }

}
