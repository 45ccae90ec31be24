/*
 * Declares one Retrofit GET that fetches the settings switch as a ChatSwitchEntity inside
 * HttpDataEntity.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.ChatSwitchEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;

import rx.Observable;

public interface ChatFunctionModel {
    @GET("/app/trade/setting/switch")
    Observable<HttpDataEntity<ChatSwitchEntity>> getSwitch();
}
