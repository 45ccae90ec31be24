/*
 * Declares the group info screen's requests and callbacks. They cover group details, the steward,
 * leaving or dismissing the group, receive limits, name, nickname and header changes, switches and
 * clean time. Changing the header uses two types in turn: uploadHeader's result reaches
 * onUpdateHeaderSuccess as an UploadImageEntity, and modifyGroupHead takes an entity of that type.
 * dismissGroup and modifyGroupNickName have no callback of their own.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.ReceiveNumEntity;
import com.team.makeupdot.entity.UploadImageEntity;

public interface ChatInfoContract {

    interface IChatInfoView {

        void onGetGroupDetailsSuccess(GroupDetailsEntity data);

        void onGetGroupSteward(GroupStewardEntity data);

        void onUserOutGroupSuccess();

        void onTiggerGroupStewardSuccess();

        /**
         * tiggerGroupSteward is the only request here with a failed callback beside its success
         * one.
         */
        void onTiggerGroupStewardFailed();

        void onGetReceiveNum(ReceiveNumEntity data);

        void onModifyGroupNameSuccess(String data);

        void onUpdateHeaderSuccess(UploadImageEntity data);

        void onModifyGroupHeaderSuccess(String header);

        /**
         * switchType and isOpen match setGroupSwitch's parameters, so one callback covers every
         * switch type.
         */
        void onSetGroupSwitchSuccess(String switchType, boolean isOpen);

        void onSetGroupMemberSwitchSuccess(String switchType, boolean isOpen);

        void onSetGroupCleanTimeSuccess(int cleanType);

        void onDelReceiveNum();

        void onSetReceiveNum();

    }

    interface IChatInfoPresenter {

        void getGroupDetails(long groupId);

        void getGroupSteward(long groupId);

        void userOutGroup(long groupId);

        void dismissGroup(long groupId);

        void tiggerGroupSteward(long groupId, String userId);

        void getReceiveNum(long groupId);

        void modifyGroupName(long groupId, String groupName);

        void modifyGroupNickName(long groupId, String nickName);

        void uploadHeader(String filePath);

        void modifyGroupHead(long groupId, UploadImageEntity data);

        void setGroupSwitch(long groupId, String switchType, boolean isOpen);

        void setGroupMemberSwitch(long groupId, String switchType, boolean isOpen);

        /**
         * cleanTime is echoed back on success; the view stores it as the session's clearTime.
         */
        void setGroupCleanTime(long groupId, int cleanTime);

        /**
         * Its callback is onDelReceiveNum, which carries no data, just as onSetReceiveNum carries
         * none.
         */
        void delReceiveNum(long groupId);

        /**
         * Sets the receive limit: the interval (time) and the count (num).
         */
        void setReceiveNum(long groupId, int time, int num);

    }

}
