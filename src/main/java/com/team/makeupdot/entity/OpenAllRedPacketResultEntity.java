package com.team.makeupdot.entity;

/**
 * Result of grabbing all open red packets of a group at once.
 */
public class OpenAllRedPacketResultEntity {
    public int sumNum;
    public String sumPrice;
}
