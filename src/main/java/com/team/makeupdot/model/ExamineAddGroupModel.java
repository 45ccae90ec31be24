package com.team.makeupdot.model;

import com.team.makeupdot.entity.ExamineAddGroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service reviewing a request to join a group by invitation.
 */
public interface ExamineAddGroupModel {
    @GET("/im/group-member/inviteGroupDetail")
    Observable<HttpDataEntity<ExamineAddGroupEntity>> getInviteDetail(@Query("applyId") int applyId);

    /**
     * type carries the review decision as a string; this endpoint is shared with code-based
     * requests.
     */
    @GET("/im/group-member/auditJoinGroupApply")
    Observable<HttpDataEntity<String>> auditApply(@Query("applyId") int applyId, @Query("type") String type);
}
