package com.team.makeupdot.entity;

/**
 * A red packet created and waiting to be paid.
 */
public class RedPacketEntity {
    public String orderNo;
    public String redTotalPrice;
}
