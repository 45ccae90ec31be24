package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddGroupEntity;

public interface AddGroupContract {

    interface IAddGroupView {

        void onJoinGroupSuccess();

        /**
         * Delivers the group details looked up by the QR code, before any join is made.
         */
        void onQrCodeGroupDetailSuccess(AddGroupEntity data);

    }

    interface IAddGroupPresenter {

        /**
         * code is the group's QR code string.
         */
        void doJoinGroup(String code);

        void doQrCodeGroupDetail(String code);

    }

}
