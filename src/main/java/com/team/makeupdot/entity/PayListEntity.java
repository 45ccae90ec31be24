package com.team.makeupdot.entity;

import java.util.List;

/**
 * The ways the current user can pay: wallet balance, bound bank cards and the payment SDKs.
 */
public class PayListEntity {
    public String balance;
    public List<BankEntity> bankList;
    public boolean aliPayH5;
    public boolean sdYPay;
    public boolean sdkPay;
    public boolean bankPay;
}
