package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UploadImageEntity;

public interface ApplyUnsealContract {

    interface IApplyUnsealView {

        /**
         * Returns the upload result, whose data the later banAppeal images refer to.
         */
        void onUpdateGoodsImageSuccess(UploadImageEntity data);

        void onBanAppealSuccess();

    }

    interface IApplyUnsealPresenter {

        void uploadGoodsImage(String imgPath);

        /**
         * Reason and proof images are each passed as one string built from uploads done earlier.
         */
        void banAppeal(String type, String mainContent, String otherContent, String reasonImgs, String proveImgs);

    }

}
