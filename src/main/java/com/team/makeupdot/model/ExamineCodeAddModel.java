/*
 * Shows a join application fetched from qrGroupApplyDetail and audits it with the shared
 * auditJoinGroupApply endpoint.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ExamineCodeAddEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ExamineCodeAddModel {
    @GET("/im/group-member/qrGroupApplyDetail")
    Observable<HttpDataEntity<ExamineCodeAddEntity>> getInviteDetail(@Query("applyId") int applyId);

    /**
     * Identical to auditApply in ExamineAddGroupModel.
     */
    @GET("/im/group-member/auditJoinGroupApply")
    Observable<HttpDataEntity<String>> auditApply(@Query("applyId") int applyId, @Query("type") String type);
}
