/*
 * Holds the Retrofit calls a chat screen makes: contact and group details, closing a group notice,
 * grabbing one or several red envelopes, and saving to the collection. Each method returns an
 * Observable of HttpDataEntity that performs its request when subscribed.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OpenAllRedPacketResultEntity;
import com.team.makeupdot.entity.RedDetailsEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ChatModel {
    @GET("/im/friend/details")
    Observable<HttpDataEntity<ContactsEntity>> getSingleDetails(@Query("friendUserId") long friendUserId);

    @GET("/im/group/queryGroupInfo")
    Observable<HttpDataEntity<GroupDetailsEntity>> getGroupDetails(@Query("groupId") long groupId);

    @FormUrlEncoded
    @POST("/im/group-set/closeGroupNotice")
    Observable<HttpDataEntity<String>> closeGroupNotice(@Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("/app/trade/redOrder/grabRedEnvelope")
    Observable<HttpDataEntity<RedDetailsEntity>> openRedPacket(@Field("redId") long redId);

    /**
     * redIds is a single String field, not a list, so the caller builds whatever form the ids
     * take. groupId is sent beside it.
     */
    @FormUrlEncoded
    @POST("/app/trade/redOrder/grabAllRedEnvelope")
    Observable<HttpDataEntity<OpenAllRedPacketResultEntity>> openAllRedPacket(@Field("redIds") String redIds,
                                                                              @Field("groupId") long groupId);

    /**
     * The Java parameter is targetId, but the wire name is targerId. GoodsDetailsModel declares
     * the same endpoint and fields.
     */
    @FormUrlEncoded
    @POST("/app/user/collection/save")
    Observable<HttpDataEntity<Object>> saveCollection(@Field("targerId") String targetId,
                                                      @Field("type") int type,
                                                      @Field("context") String context,
                                                      @Field("sourceType") int sourceType,
                                                      @Field("sourceId") String sourceId);
}
