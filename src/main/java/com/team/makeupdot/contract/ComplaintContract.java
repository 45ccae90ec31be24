package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ComplaintResonEntity;
import com.team.makeupdot.entity.UploadImageEntity;

import java.util.List;

public interface ComplaintContract {

    interface IComplaintView {

        void onUpdateGoodsImageSuccess(UploadImageEntity data);

        void onGetComplaintResonSuccess(List<ComplaintResonEntity> data);

        void onSaveComplaintSuccess();

    }

    interface IComplaintPresenter {

        void doGetComplaintReson();

        void uploadGoodsImage(String imgPath);

        /**
         * Images are sent as one string built from earlier uploadGoodsImage results.
         */
        void doSaveComplaint(String userId, String complaintConfigId, String mainText, String otherText, String proveImgs, String reliefForm);

    }

}
