package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupHelperDetailsEntity;

/**
 * Manages one helper of a group, selected by group id and helper type.
 */
public interface GroupHelperDetailsContract {
    interface IGroupHelperDetailsView{
        void onGetHelperDetailsSuccess(GroupHelperDetailsEntity entity);
        void onRestHelperSuccess();
        void onDeleteHelperSuccess();
        void onAddHelperSuccess();
        void onUpdateNameSuccess();
    }

    interface IGroupHelperDetailsPresenter{
        void getHelperDetails(long groupId,int type);
        /**
         * Both restHelper and deleteHelper act on a single user id within the group.
         */
        void restHelper(long groupId,String userId);
        void deleteHelper(long groupId,String userId);
        void addHelper(long groupId,int type);
        /**
         * Sets the nickname of a helper user within the group.
         */
        void updateName(long groupId,String userId,String nickname);
    }
}
