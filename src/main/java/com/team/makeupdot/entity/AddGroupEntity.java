package com.team.makeupdot.entity;

/**
 * A group shown from its QR code before joining.
 */
public class AddGroupEntity {
    public long id;
    public String name;
    public String headImg;
    public int memberNum;
    public boolean isJoin;
}
