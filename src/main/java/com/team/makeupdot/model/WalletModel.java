package com.team.makeupdot.model;

import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.HttpDataEntity;

import retrofit2.http.GET;

import rx.Observable;

/**
 * A single GET that returns the wallet balance entity.
 */
public interface WalletModel {

    //获取钱包余额
    @GET("/app/user/getBalance")
    Observable<HttpDataEntity<BalanceEntity>> getBalance();
}
