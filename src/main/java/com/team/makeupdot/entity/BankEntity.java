package com.team.makeupdot.entity;

/**
 * A bound bank card. isCheck is the selection state in lists.
 */
public class BankEntity {
    public int id;
    public String bankLogo;
    public String bankName;
    public String bankNo;
    public String mobile;
    public String xsBindNo;
    public boolean isCheck;
}
