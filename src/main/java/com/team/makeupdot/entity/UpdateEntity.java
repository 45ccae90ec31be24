package com.team.makeupdot.entity;

/**
 * Result of the version check.
 */
public class UpdateEntity {
    /**
     * isUpdate : false
     * isForceUpdate : false
     * updateType : true
     * content : 1.这是一次重要的版本升级
     * 2.增加手势ball
     * 3.增加指纹ball
     * 4.增加转账领取ball
     * downloadUrl :
     * versionCode : 3
     * versionNo : 2.0.0
     * isDelData :false
     */

    public boolean isUpdate;
    /**
     * When true, the update cannot be skipped.
     */
    public boolean isForceUpdate;
    public boolean updateType;
    public String content;
    public String downloadUrl;
    /**
     * Version code as a string; convert it before comparing numerically.
     */
    public String versionCode;
    public String versionNo;
    /**
     * When true, local data is cleared as part of the update.
     */
    public boolean isDelData;
}
