package com.team.makeupdot.entity;

/**
 * Transfer detail view with sender and receiver display data.
 */
public class TransferDetailsEntity {

    /**
     * id : 0
     * userId : 0
     * transferUserId : 0
     * orderNo :
     * price : 0
     * createTime :
     * expireTime :
     * remark :
     * sendNickName :
     * sendHeadImg :
     * transferNickName :
     * transferHeadImg :
     * receiveTime :
     * refundTime :
     * status :
     */

    public int id;
    /**
     * userId is a string here but transferUserId is an int.
     */
    public String userId;
    public int transferUserId;
    public String orderNo;
    /**
     * Price is a double, unlike TransferEntity where it is a string.
     */
    public double price;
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
