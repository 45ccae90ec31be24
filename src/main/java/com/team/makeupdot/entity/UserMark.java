/*
 * Plain holder for a user's id, header, nickName and mark text.
 */
package com.team.makeupdot.entity;

public class UserMark {
    public long userId;
    public String header;
    public String nickName;
    public String mark;
}
