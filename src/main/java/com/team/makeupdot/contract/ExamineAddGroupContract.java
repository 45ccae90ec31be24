/*
 * Pairs reading an invite by its int apply id with an audit request on it, each with a success
 * callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ExamineAddGroupEntity;

public interface ExamineAddGroupContract {

    interface IExamineAddGroupView {

        void onGetInviteDetailSuccess(ExamineAddGroupEntity data);

        void onAuditApplySuccess();

    }

    interface IExamineAddGroupPresenter {

        void getInviteDetail(int applyId);

        void auditApply(int applyId);

    }

}
