package com.team.makeupdot.entity;

/**
 * A group notice; no field is read by the app.
 */
public class GroupNoticeEntity {
}
