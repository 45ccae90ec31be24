/*
 * Declares what a forward picker asks for and gets back: groups, friends, a friend found by phone,
 * and one group's details by long groupId. Presenter methods return void, so data reaches the
 * screen only through the view methods.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupEntity;

import java.util.List;

public interface ForwardContract {
    interface IForwardView{
        void onGetGroupListSuccess(List<GroupEntity> list);
        void onGetFriendListSuccess(List<ContactsEntity> list);
        void onSearchFriendSuccess(AddFriendEntity entity);
        void onGetGroupDetailsSuccess(GroupDetailsEntity entity);
    }

    interface IForwardPresenter{
        void getGroupList();
        void getFriendList();
        void doSearchFriend(String phone);
        void getGroupDetails(long groupId);
    }
}
