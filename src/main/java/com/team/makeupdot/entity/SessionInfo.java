/*
 * Stores one chat session as a row of session_table through the litesuits ORM annotations. The
 * auto-increment id is the primary key, and SINGLE, GROUP and SYSTEM give the values for
 * sessionType. The Default annotations give the unread count, the clear and pin times and the
 * remind flags their column defaults of 0 or false. Only some fields have accessors; the others
 * are read and written directly.
 */
package com.team.makeupdot.entity;

import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.UniqueCombine;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 会话信息
 **/
@Table("session_table")
public class SessionInfo implements Serializable {
    /**
     * These are the values that sessionType takes, in the same order as the numbering in that
     * field's comment.
     */
    public static final int SINGLE = 0;
    public static final int GROUP = 1;
    public static final int SYSTEM = 2;
    /**
     * Filled in by the database's auto-increment on insert, so an instance that has not been saved
     * holds the Java default of 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;//主键
    /**
     * One session per user, toId and sessionType: a chat and a group that share a toId keep
     * their own sessions.
     */
    @UniqueCombine(1)
    public String userId;//用户id
    @UniqueCombine(1)
    public long toId; //用户类型为0为其它用户id，类型为1为群聊中的id，类型为2为公告的id
    @UniqueCombine(1)
    public int sessionType; // 类型：0、其它用户Id;1、群聊Id;2、公告Id
    public long latelyTime;// 最近一条消息时间 用于排序
    public String header;//头像
    public String name;//名称
    public String draftStr;//草稿箱内容
    @Default("0")
    public int unReadNum;//未读数量
    @Default("0")
    public long clearTime; //清除时间之前的消息不做显示
    @Default("false")
    public boolean undisturb;//是否免打扰 默认否
    @Default("0")
    public long overheadTime; //置顶的时间
    @Default("false")
    public boolean undisturbRemind;//是否需要提醒 默认否
    @Default("false")
    public boolean hasRemind;//是否需要提醒 默认否
    public String latelyMessage;//当前会话的最后一条消息存储的内容

    /**
     * The getters and setters cover only some fields; unReadNum, draftStr, clearTime and
     * overheadTime have no accessor and must be reached through the public field.
     */
    public long getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setLatelyTime(long latelyTime) {
        this.latelyTime = latelyTime;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUndisturb(boolean undisturb) {
        this.undisturb = undisturb;
    }

    public void setUndisturbRemind(boolean undisturbRemind) {
        this.undisturbRemind = undisturbRemind;
    }

    public void setHasRemind(boolean hasRemind) {
        this.hasRemind = hasRemind;
    }

    public void setLatelyMessage(String latelyMessage) {
        this.latelyMessage = latelyMessage;
    }
}
