/*
 * Plain data holder for one friend request: who asked, by which addType, the request texts in
 * contents, and the blacklist flag.
 */
package com.team.makeupdot.entity;

import java.util.List;

/**
 * A friend request. status: 0 待确认, 1 已通过, 2 已过期.
 */
public class NewFriendEntity {
    public long userId;
    public long friendUserId;
    public String account;
    public String nickName;
    public String headImg;
    public String sex;
    public String addType;
    public List<String> contents;
    public int status;
    public boolean isBlack;
}
