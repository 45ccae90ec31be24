package com.team.makeupdot.entity;

/**
 * Extras of a pushed chat message: who sent it.
 */
public class PushMessageEntity {
    public String fUserId;
    public String friendName;
    public String friendHead;
}
