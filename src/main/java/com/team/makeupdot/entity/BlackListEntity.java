/*
 * A blocked user, with their user id, nickname and avatar.
 */
package com.team.makeupdot.entity;

/**
 * A blacklisted user.
 */
public class BlackListEntity {
    public String id;
    public long friendUserId;
    public String friendNickName;
    public String friendHead;
}
