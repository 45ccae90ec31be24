package com.team.makeupdot.entity;

/**
 * Membership purchase order.
 */
public class VIPOrderEntity {

    /**
     * id : 8
     * userId : 3
     * grade : PLATINUM
     * type : CROWN
     * orderNo : s202210221612224025300895444426752
     * price : 2.0
     * month : 1
     * createTime : 2022-10-22 16:12:22
     * expireTime : 0000-00-00 00:00:00
     * isPay : true
     * tradeNo :
     * bankCardId :
     * outOrderNo :
     * payType : balancePay
     * payTime : 2022-10-22 16:12:23
     * payAccount :
     * payChannel :
     */

    public int id;
    public int userId;
    public String grade;
    /**
     * type is the tier bought; grade is the tier held when the order was placed.
     */
    public String type;
    public String orderNo;
    public double price;
    /**
     * Months bought in this order.
     */
    public int month;
    public String createTime;
    /**
     * The sample shows "0000-00-00 00:00:00", which is not a parseable date, so check it before
     * parsing.
     */
    public String expireTime;
    public boolean isPay;
    public String payType;
    public String payTime;
    public String payAccount;
    public String payChannel;
    public String outOrderNo;
    public String bankCardId;
    public String tradeNo;
}
