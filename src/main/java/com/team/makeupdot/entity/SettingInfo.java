/*
 * Stores the global settings row in setting_table: the fingerprint and gesture lock flags, the
 * gesture password, and the openVoice and openShock switches, which are on by default.
 */
package com.team.makeupdot.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * 全局设置表
 **/

@Table("setting_table")
public class SettingInfo {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;//主键
    /**
     * Read from LocalConfig when the object is built, so it names whichever user is stored there
     * at that moment.
     */
    public String userId = LocalConfig.getInstance().getUserInfo().id;
    public boolean fingerprint = false;//指纹是否开启 默认关闭
    public boolean gesture = false;//手势是否开启 默认关闭
    public String gesturePwd = "";//手势密码
    public boolean openVoice = true;
    public boolean openShock = true;
}
