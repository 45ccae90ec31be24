package com.team.makeupdot.entity;

/**
 * Extras of a push notification: the event and its target.
 */
public class PushEntity {
    public String event;
    public String targetId;
    public String head;
    public String name;
}
