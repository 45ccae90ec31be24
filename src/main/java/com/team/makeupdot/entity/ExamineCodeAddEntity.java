package com.team.makeupdot.entity;

/**
 * A request to join a group by its QR code, for the owner or a manager to review.
 */
public class ExamineCodeAddEntity {
    public String nickName;
    public String headImg;
    public String auditStatus;
    public String auditUserName;
}
