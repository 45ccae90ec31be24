/*
 * Pairs a friend search by phone number with the view callback that receives its AddFriendEntity
 * result.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddFriendEntity;

public interface AddFriendContract {

    interface IAddFriendView {

        void onSearchFriendSuccess(AddFriendEntity data);

    }

    interface IAddFriendPresenter {

        void doSearchFriend(String phone);

    }

}
