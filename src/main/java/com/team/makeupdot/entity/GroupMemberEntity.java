package com.team.makeupdot.entity;

/**
 * An inactive group member. isCheck is the selection state in lists.
 */
public class GroupMemberEntity {
    public String userId;
    public String nickName;
    public String headImg;
    public boolean isCheck;
}
