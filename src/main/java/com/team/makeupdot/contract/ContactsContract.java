package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;

import java.util.List;

public interface ContactsContract {

    interface IContactsView {

        /**
         * Returns the count of new friend requests with the list; applyNum is null when the
         * count could not be read.
         */
        void onGetFriendListSuccess(List<ContactsEntity> data, String applyNum);

    }

    interface IContactsPresenter {

        void getFriendList();

    }

}
