package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;

import java.util.List;

/**
 * Friends, groups and a friend lookup for the chat search and the goods share screens.
 */
public interface SearchContactsContract {
    interface ISearchContactsView{
        void onGetFriendListSuccess(List<ContactsEntity> contactsEntity);
        void onGetGroupListSuccess(List<GroupEntity> groupEntities);
        void onSearchFriendSuccess(AddFriendEntity addFriendEntity);
    }

    interface ISearchContactsPresenter{
        void getFriendList();
        void getGroupList();
        void doSearchFriend(String phone);
    }
}
