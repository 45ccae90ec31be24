/*
 * Declares an image upload and a ban appeal, each with its own success callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UploadImageEntity;

public interface ApplyUnsealContract {

    interface IApplyUnsealView {

        void onUpdateGoodsImageSuccess(UploadImageEntity data);

        void onBanAppealSuccess();

    }

    interface IApplyUnsealPresenter {

        /**
         * Takes one image path per call; onUpdateGoodsImageSuccess receives the UploadImageEntity
         * result.
         */
        void uploadGoodsImage(String imgPath);

        /**
         * proveImgs is one string built from uploads done earlier.
         */
        void banAppeal(String type, String groupId, String mainContent, String mobile, String proveImgs);

    }

}
