/*
 * Sends a code, opens a wallet and reads the balance; doOpenWallet takes sendCode's phone, name
 * and idCard plus the code.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BalanceEntity;

public interface OpenWalletContract {
    interface IOpenWalletView{
        void onSendCodeSuccess();
        void onOpenWalletSuccess();
        void onGetBalanceSuccess(BalanceEntity entity);
    }

    interface IOpenWalletPresenter{
        void sendCode(String phone,String name,String idCard);
        void doOpenWallet(String phone,String name,String idCard,String code);
        void doGetBalance();
    }
}
