/*
 * Declares the chat screen's requests and callbacks. They cover friend and single-user details,
 * group details, the group steward, red packet details and opening, and the group NotRed list.
 * They also cover forbidding a member, leaving or dismissing a group, friend requests and saving
 * collections. Most requests have a success callback, but dismissGroup has none of its own.
 * getGroupDetails is the only request with a failure callback, which carries a code and a message.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.RedDetailsEntity;

import java.util.List;

public interface ChatContract {

    interface IChatView {

        void onGetFriendDetailSuccess(ContactsEntity data);

        void onAddGroupNotRedSuccess();

        void onDelGroupNotRedSuccess();

        /**
         * Takes a MessageInfo, as getGroupNotRed does, alongside the member list.
         */
        void onGetGroupNotRedSuccess(MessageInfo info, List<GroupDetailsEntity.MembersBean> data);

        void onGetRedDetailsSuccess(RedDetailsEntity data, boolean isOpen);

        void onOpenRedPacketSuccess(RedDetailsEntity data);

        void onGetGroupSteward(GroupStewardEntity data);

        void onGetGroupDetailsSuccess(GroupDetailsEntity data);

        void onGetGroupDetailsFailure(int code, String msg);

        void onCloseGroupNoticeSuccess();

        void onForbiddenSuccess();

        void onUserOutGroupSuccess();

        void onGetSingleDetailsSuccess(ContactsEntity data);

        void onSendFriendSuccess();

        void onSaveCollectionSuccess();

    }

    interface IChatPresenter {

        void getFriendDetail(String groupId, String friendId);

        void addGroupNotRed(long groupId, String userId);

        void delGroupNotRed(long groupId, String userId);

        void getGroupNotRed(MessageInfo messageInfo, long groupId);

        void getGroupSteward(long groupId);

        void getGroupDetails(long groupId);

        void closeGroupNotice(long groupId);

        /**
         * Takes a whole RedDetailsEntity, the type that onGetRedDetailsSuccess delivers, rather
         * than an id.
         */
        void openRedPacket(RedDetailsEntity data);

        void dismissGroup(long groupId);

        void addForbidden(long groupId, String userId, int minute);

        void doGetRedDetails(String redId, boolean isOpen);

        void userOutGroup(long groupId);

        void getSingleDetails(long userId);

        void doSendFriendApply(String friendId, String context, String addType);

        void saveCollection(String targetId, int type, String context, int sourceType, String sourceId);

    }

}
