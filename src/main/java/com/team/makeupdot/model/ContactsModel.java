/*
 * Fetches the friend list and a count of friend applications. The count arrives as a String inside
 * HttpDataEntity.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface ContactsModel {
    @GET("/im/friend/lists")
    Observable<HttpDataEntity<List<ContactsEntity>>> getFriendList();

    /**
     * 获取申请个数
     */
    @GET("/im/friend-apply/applyNum")
    Observable<HttpDataEntity<String>> applyNum();
}
