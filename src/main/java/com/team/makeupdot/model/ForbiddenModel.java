/*
 * Lists a group's muted members and removes a member from that list.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ForbiddenEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ForbiddenModel {
    @FormUrlEncoded
    @POST("/im/group-member/forbiddenLists")
    Observable<HttpDataEntity<List<ForbiddenEntity>>> getForbiddenList(@Field("groupId") long groupId);

    /**
     * Uses the same groupId and memberId field names as addForbidden in ChoiceForbiddenModel.
     */
    @FormUrlEncoded
    @POST("/im/group-member/delForbidden")
    Observable<HttpDataEntity<String>> removeForbidden(@Field("groupId") long groupId,
                                                       @Field("memberId") String memberId);
}
