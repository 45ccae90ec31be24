package com.team.makeupdot.entity;

/**
 *  转账信息
 **/
public class TransferEntity {


    /**
     * id : 4
     * userId : 0
     * transferUserId : 0
     * orderNo : s202211916333349259383453874638848
     * price : 222.0
     * createTime : 2022-11-09 16:33:33
     * expireTime :
     * remark :
     * sendNickName :
     * sendHeadImg :
     * transferNickName :
     * transferHeadImg :
     * receiveTime :
     * refundTime :
     * status : WAIT_RECEIVE
     */

    public long id;
    /**
     * Unlike TransferDetailsEntity, userId is an int and price a string.
     */
    public int userId;
    public int transferUserId;
    public String orderNo;
    /**
     * Sample value "222.0"; parse before comparing amounts.
     */
    public String price;
    public String createTime;
    public String expireTime;
    public String remark;
    public String sendNickName;
    public String sendHeadImg;
    public String transferNickName;
    public String transferHeadImg;
    public String receiveTime;
    public String refundTime;
    /**
     * Status code string, for example WAIT_RECEIVE.
     */
    public String status;
}
