package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddGroupEntity;

public interface AddGroupContract {

    interface IAddGroupView {

        void onJoinGroupSuccess();

        /**
         * Delivers the group details looked up by the group id, before any join is made.
         */
        void onQrCodeGroupDetailSuccess(AddGroupEntity data);

    }

    interface IAddGroupPresenter {

        /**
         * The group id here is a string id, not the long id used by the other group contracts.
         */
        void doJoinGroup(String hxGroupId);

        void doQrCodeGroupDetail(String hxGroupId);

    }

}
