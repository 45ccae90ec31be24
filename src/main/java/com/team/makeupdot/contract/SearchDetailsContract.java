package com.team.makeupdot.contract;

/**
 * Sends a friend request to the user found by a search.
 */
public interface SearchDetailsContract {
    interface ISearchDetailsView{
        void onSendFriendSuccess();
    }

    interface ISearchDetailsPresenter{
        /**
         * groupId is null unless the request comes from a group.
         */
        void doSendFriendApplyNew(String friendId,String friendAccount,String context,String addType,String groupId);
    }
}
