/*
 * Groups the Retrofit calls behind a group chat's info screen. They read group details, receive
 * limits, steward and notice, and change name, head image, member switches, nickname, clean time,
 * membership and the group itself. Form posts send each @Field as a URL-encoded body entry, GET
 * calls put their arguments in the query string, and the image upload is multipart. uploadHeader
 * and modifyGroupHead are separate requests: nothing here passes the upload result on, so the
 * caller supplies headImg.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupNoticeEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.ReceiveNumEntity;
import com.team.makeupdot.entity.UploadImageEntity;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ChatInfoModel {
    /**
     * isPage is sent as the text true or false, because Retrofit converts the boolean with
     * toString.
     */
    @GET("/im/group/queryGroupDetail")
    Observable<HttpDataEntity<GroupDetailsEntity>> getGroupDetails(@Query("groupId") long groupId,
                                                                   @Query("isPage") boolean isPage);

    @FormUrlEncoded
    @POST("/im/group-member/userOutGroup")
    Observable<HttpDataEntity<String>> userOutGroup(@Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("/im/group/getReceiveNum")
    Observable<HttpDataEntity<ReceiveNumEntity>> getReceiveNum(@Field("groupId") long groupId);

    /**
     * module travels in the query string, not inside the multipart body; the single part carries
     * the file. The same upload endpoint is also declared in ComplaintModel.
     */
    @Multipart
    @POST("/app/alioss/fileUpload")
    Observable<HttpDataEntity<UploadImageEntity>> uploadHeader(@Query("module") String module,
                                                               @Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("/im/group/modifyGroupName")
    Observable<HttpDataEntity<String>> modifyGroupName(@Field("id") long id, @Field("name") String name);

    @FormUrlEncoded
    @POST("/im/group/modifyGroupHead")
    Observable<HttpDataEntity<String>> modifyGroupHead(@Field("id") long id, @Field("headImg") String headImg);

    /**
     * switchName and isOpen are sent as given, with isOpen as true or false. The key goes under
     * the field name id, not groupId.
     */
    @FormUrlEncoded
    @POST("/im/group-member/setGroupMemberSwitch")
    Observable<HttpDataEntity<String>> setGroupMemberSwitch(@Field("id") long id,
                                                            @Field("switchName") String switchName,
                                                            @Field("isOpen") boolean isOpen);

    /**
     * The Java parameter is named id but goes on the wire as groupId, because Retrofit uses the
     * annotation value, not the parameter name.
     */
    @FormUrlEncoded
    @POST("/im/group-member/modifyName")
    Observable<HttpDataEntity<String>> modifyGroupNickName(@Field("groupId") long id, @Field("name") String name);

    /**
     * time and num are plain ints, so a zero is sent as 0 rather than being left out.
     */
    @FormUrlEncoded
    @POST("/im/group/setReceiveNum")
    Observable<HttpDataEntity<String>> setReceiveNum(@Field("groupId") long id,
                                                     @Field("time") int time,
                                                     @Field("num") int num);

    @FormUrlEncoded
    @POST("/im/group/delReceiveNum")
    Observable<HttpDataEntity<String>> delReceiveNum(@Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("/im/group-member/getGroupSteward")
    Observable<HttpDataEntity<GroupStewardEntity>> getGroupSteward(@Field("groupId") long groupId);

    /**
     * stewardUserId is a String. Retrofit drops a null value from the form, which leaves only
     * groupId in the body.
     */
    @FormUrlEncoded
    @POST("/im/group-member/tiggerGroupSteward")
    Observable<HttpDataEntity<String>> tiggerGroupSteward(@Field("groupId") long groupId,
                                                          @Field("stewardUserId") String stewardUserId);

    @FormUrlEncoded
    @POST("/im/group-set/groupCleanTime")
    Observable<HttpDataEntity<String>> groupCleanTime(@Field("groupId") long groupId, @Field("cleanTime") int cleanTime);

    /**
     * Unlike the other group changes, this is a GET with groupId in the query string, so no form
     * body is sent.
     */
    @GET("/im/group/dismissGroup")
    Observable<HttpDataEntity<String>> dismissGroup(@Query("groupId") long groupId);

    @FormUrlEncoded
    @POST("/im/group-set/getGroupNotice")
    Observable<HttpDataEntity<GroupNoticeEntity>> getGroupNotice(@Field("groupId") long groupId);

    //发布群公告
    @FormUrlEncoded
    @POST("/im/group-set/setGroupNotice")
    Observable<HttpDataEntity<String>> setGroupNotice(@Field("groupId") long groupId,
                                                      @Field("notice") String notice);
}
