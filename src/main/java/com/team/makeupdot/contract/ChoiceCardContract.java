/*
 * Pairs a friend list read with the view callback that receives the list of ContactsEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;

import java.util.List;

public interface ChoiceCardContract {

    interface IChoiceCardView {

        void onGetFriendListSuccess(List<ContactsEntity> data);

    }

    interface IChoiceCardPresenter {

        void getFriendList();

    }

}
