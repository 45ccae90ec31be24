package com.team.makeupdot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group as seen by the current member: its settings, counts and members. userType is the
 * member's role: myCreate (owner), myManager or myJoin.
 */
public class GroupDetailsEntity implements Serializable {
    public long id;
    public String name;
    public String groupHeadImg;
    public String groupCode;
    public String nickName;
    public String notice;
    public boolean isOpenNotice;
    public String userType;
    public String grade;
    public String status;
    public String banTime;
    public boolean isAppeal;
    public boolean isDelete;
    public int memberNum;
    public int groupMemberNum;
    public int groupNum;
    public int vipGroupNum;
    public int adminNum;
    public int groupManagerNum;
    public int forbiddenNum;
    public boolean isForbidden;
    /**
     * Seconds left of the current member's own mute.
     */
    public int countDown;
    public long cleanTime;
    public boolean isScreenshot;
    public boolean isAdFilter;
    public boolean isProtect;
    public boolean isRedPrice;
    public boolean isTwist;
    public boolean isVerify;
    public boolean isNotGainRed;
    public boolean groupRed;
    public boolean isOpenGroupAide;
    public List<MembersBean> members;

    public static class MembersBean implements Serializable {
        public String userId;
        public String nickName;
        public String headImg;
        public String userType;
        public String createTime;
        public boolean isFriend;
        public String sex;
    }
}
