package com.team.makeupdot.entity;

/**
 * Details of a ban appeal: its review status and when it was sent.
 */
public class AppealDetailsEntity {
    public String status;
    public String createTime;
}
