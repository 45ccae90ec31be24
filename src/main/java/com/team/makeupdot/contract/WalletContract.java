/*
 * One request and one callback: the presenter fetches the balance and the view receives it.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BalanceEntity;

/**
 * Reads the wallet balance.
 */
public interface WalletContract {
    interface IWalletView{
        void onGetBalanceSuccess(BalanceEntity entity);
    }

    interface IWalletPresenter{
        void doGetBalance();
    }
}
