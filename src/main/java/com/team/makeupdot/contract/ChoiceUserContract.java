/*
 * Declares reading the friend list and creating a group from chosen user ids; the new group
 * arrives as a GroupEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;

import java.util.List;

public interface ChoiceUserContract {

    interface IChoiceUserView {

        void onGetFriendListSuccess(List<ContactsEntity> data);

        void onCreateGroupSuccess(GroupEntity data);

    }

    interface IChoiceUserPresenter {

        void getFriendList();

        void createGroup(List<String> userIdList);

    }

}
