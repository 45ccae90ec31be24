/*
 * Declares a complaint flow: loading the reasons, uploading images one path at a time and saving
 * the complaint.
 */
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
         * All six arguments are Strings, the reason and target ids included.
         */
        void doSaveComplaint(String type, String reasonId, String targetId, String content, String mobile, String attrs);

    }

}
