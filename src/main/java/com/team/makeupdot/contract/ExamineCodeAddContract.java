/*
 * Pairs reading an invite by its int apply id with an audit request; the details arrive as an
 * ExamineCodeAddEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ExamineCodeAddEntity;

public interface ExamineCodeAddContract {

    interface IExamineCodeAddView {

        void onGetInviteDetailSuccess(ExamineCodeAddEntity data);

        void onAuditApplySuccess();

    }

    interface IExamineCodeAddPresenter {

        void getInviteDetail(int applyId);

        void auditApply(int applyId);

    }

}
