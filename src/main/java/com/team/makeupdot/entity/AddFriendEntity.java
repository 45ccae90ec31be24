package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * A user found by account search or QR code. A non-empty friendId means the user is already a
 * friend.
 */
public class AddFriendEntity implements Serializable {
    public String id;
    public String friendId;
    public String account;
    public String nickName;
    public String headImg;
    public String sex;
    public String friendAddType;
}
