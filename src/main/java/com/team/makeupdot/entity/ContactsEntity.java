package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * A friend, or the details of a user seen from a chat. pinyin, searchKey, searchOneKey, isCheck,
 * canCheck and num are set by the app for sorting, searching, selection and the unread badge.
 */
public class ContactsEntity implements Serializable {
    public long id;
    public long friendUserId;
    public String userId;
    public String friendName;
    public String friendNickName;
    public String friendHead;
    public String account;
    public String mobile;
    public String sex;
    public String des;
    public long cleanTime;
    public boolean screenshot;
    public String userStatus;
    public boolean isFriend;
    public boolean blackList;
    public long inviteId;
    public String inviteName;

    public String pinyin;
    public String searchKey = "";
    public String searchOneKey = "";
    public boolean isCheck;
    public boolean canCheck = true;
    public String num;
}
