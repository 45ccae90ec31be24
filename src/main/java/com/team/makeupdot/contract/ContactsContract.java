package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;

import java.util.List;

public interface ContactsContract {

    interface IContactsView {

        /**
         * Returns the keyword with the list so the view can filter it.
         */
        void onGetFriendListSuccess(List<ContactsEntity> data, String keyword);

    }

    interface IContactsPresenter {

        void getFriendList();

    }

}
