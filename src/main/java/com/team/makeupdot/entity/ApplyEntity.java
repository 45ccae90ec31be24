package com.team.makeupdot.entity;

import java.util.List;

/**
 * Friend requests sent to the current user.
 */
public class ApplyEntity {
    public List<RecordsBean> records;

    /**
     * A request. status: 0 待确认, 1 已添加, 2 已过期.
     */
    public static class RecordsBean {
        public String id;
        public String nickName;
        public String headImg;
        public List<String> contents;
        public int status;
    }
}
