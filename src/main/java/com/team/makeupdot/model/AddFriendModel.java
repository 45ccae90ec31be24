package com.team.makeupdot.model;

import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Looks up a user by account or phone ("search") or by the code read from a QR image ("qr"). A
 * null data means no user was found.
 */
public interface AddFriendModel {

    //搜索好友
    @GET("/im/friend/searchFriend")
    Observable<HttpDataEntity<AddFriendEntity>> doSearchFriend(@Query("keyword") String keyword,
                                                               @Query("type") String type);
}
