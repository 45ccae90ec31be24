package com.team.makeupdot.entity;

/**
 * Details of a group helper (bot) and how to add it to a group.
 */
public class GroupHelperDetailsEntity {
    public String id;
    public int aideId;
    public String aideName;
    public String name;
    public String img;
    public String des;
    public String introduction;
    public String groupNum;
    public String token;
    public String url;
}
