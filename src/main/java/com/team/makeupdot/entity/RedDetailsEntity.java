package com.team.makeupdot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet and who grabbed it. redStatus: QHB 可领取, YQG 已抢光, YJS 已结束.
 */
public class RedDetailsEntity implements Serializable {
    public long id;
    public long userId;
    public String nickName;
    public String headImg;
    public String orderName;
    public String redType;
    public String targetType;
    public String redStatus;
    public int redNum;
    public double redTotalPrice;
    public int gainNum;
    public double gainPrice;
    /**
     * What the current user grabbed; 0 when nothing.
     */
    public double grabPrice;
    public boolean isGain;
    public boolean isRedOwner;
    public boolean isBlack;
    /**
     * Seconds it took to grab them all.
     */
    public long useTime;
    public List<RecordsBean> records;

    public static class RecordsBean implements Serializable {
        public long userId;
        public String nickName;
        public String headImg;
        public double gainPrice;
        public String time;
    }
}
