package com.team.makeupdot.entity;

import java.util.List;

/**
 * A request to invite friends into a group, for the owner or a manager to review.
 */
public class ExamineAddGroupEntity {
    public String nickName;
    public String headImg;
    public String userType;
    public String auditStatus;
    public String auditUserName;
    public int inviteCount;
    public List<InviteUsersBean> inviteUsers;

    public static class InviteUsersBean {
        public String headImg;
        public String nickName;
    }
}
