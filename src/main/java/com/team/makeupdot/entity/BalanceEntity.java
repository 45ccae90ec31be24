package com.team.makeupdot.entity;

/**
 * Wallet balance and the real-name state of its owner.
 */
public class BalanceEntity {
    public String balance;
    public boolean isPayWallet;
    public boolean isBindCard;
    public String realName;
    public String idCard;
}
