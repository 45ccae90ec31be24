/*
 * Builds short device description strings, plus a per-install identifier that is created once and
 * afterwards read back from local config.
 */
package com.team.makeupdot.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import com.team.makeupdot.utils.config.LocalConfig;

import java.util.UUID;

public class DeviceInfoModel {

    /** 获取设备型号 */
    public static String getPhoneModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOS(){
        // No space is inserted, so release 13 yields Android13.
        return "Android" + Build.VERSION.RELEASE;
    }

    /** 获取设备的分辨率 */
    public static String getResolution(Context context){
        // The cast needs an Activity; any other Context type throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display.getWidth() + "*" +display.getHeight();
    }

    /** 获取uuid */
    public static String getUUID(){
        String uuid = LocalConfig.get().get("dividerId", "");
        if(TextUtils.isEmpty(uuid)){
            uuid = UUID.randomUUID().toString();
            LocalConfig.get().put("dividerId", uuid);
        }
        return uuid;
    }

}
