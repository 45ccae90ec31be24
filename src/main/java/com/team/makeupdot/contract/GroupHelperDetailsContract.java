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
        void getHelperDetails(long groupId,int aideId);
        /**
         * Both restHelper and deleteHelper act on the helper's record id
         * (GroupHelperDetailsEntity.id).
         */
        void restHelper(long groupId,String id);
        void deleteHelper(long groupId,String id);
        void addHelper(long groupId,int aideId);
        /**
         * Renames a helper of the group.
         */
        void updateName(long groupId,String name,String id);
    }
}
