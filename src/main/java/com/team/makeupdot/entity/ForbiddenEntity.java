package com.team.makeupdot.entity;

/**
 * A muted group member and when the mute ends.
 */
public class ForbiddenEntity {
    public String userId;
    public String name;
    public String head;
    public String expireTime;
}
