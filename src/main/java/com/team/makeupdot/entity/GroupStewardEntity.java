package com.team.makeupdot.entity;

/**
 * The group steward, the member who hands out exclusive red packets.
 */
public class GroupStewardEntity {
    public int userId;
    public String nickName;
    public String headImg;
}
