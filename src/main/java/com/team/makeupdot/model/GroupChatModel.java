/*
 * Declares one Retrofit GET that returns the current user's group chat list; no parameters are
 * sent.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface GroupChatModel {

    //我的群聊列表
    @GET("/im/group/newIndex")
    Observable<HttpDataEntity<List<GroupEntity>>> getGroupList();
}
