/*
 * A LiteOrm table row holding the two do-not-disturb flags for one conversation peer.
 */
package com.team.makeupdot.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 免打扰设置，按会话对象保存，会话重新建立时沿用
 **/
@Table("disturb_table")
public class DisturbInfo implements Serializable {
    /**
     * LiteOrm assigns this auto-increment key when the row is first saved, so a new object leaves
     * it at 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public String userId;
    public long toId;
    public int sessionType;
    public boolean undisturb;
    public boolean undisturbRemind;
}
