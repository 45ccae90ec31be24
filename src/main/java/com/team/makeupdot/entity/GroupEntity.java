package com.team.makeupdot.entity;

/**
 * A group in the group list, or the group just created.
 */
public class GroupEntity {
    public long id;
    public String name;
    public String headImg;
    public int memberNum;
    public String lastTime;
    public String userType;
}
