package com.team.makeupdot.entity;

/**
 * An invitation into a group, as the invited user sees it.
 */
public class InvitationGroupEntity {
    public long groupId;
    public String groupName;
    public String groupHead;
    public String headImg;
    public String inviteNickName;
    public int memberCount;
    public boolean isJoin;
    public String status;
    public String auditStatus;
}
