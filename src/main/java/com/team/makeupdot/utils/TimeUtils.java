/*
 * Turns timestamps into short chat-style labels and measures how many whole days separate a date
 * string from now. format compares the time against local midnight today and yesterday, and
 * isBeforeDay rounds any partial day up.
 */
package com.team.makeupdot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static String format(long time, boolean withTime) {
        long nowTime = System.currentTimeMillis();
        Date now = new Date(nowTime);
        // Milliseconds since local midnight with the sub-second part dropped; at 14:30:15 this is
        // 52,215,000.
        long oneDayTime = (now.getHours() * 60 * 60 + now.getMinutes() * 60 + now.getSeconds()) * 1000;
        long startTime = nowTime - oneDayTime;  //当天0时0分的时间戳
        long yesterdayTime = startTime - 24 * 60 * 60 * 1000;  //昨天0时0分的时间戳
        if (time >= startTime) {   //显示今天的时间
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(new Date(time));
        } else if (time >= yesterdayTime) {  //显示昨天的时间
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            // With withTime false the result is "昨天 " with a trailing space.
            return "昨天 " + (withTime ? format.format(new Date(time)) : "");
        } else {
            SimpleDateFormat format = new SimpleDateFormat(withTime ? "M月d日 HH:mm" : "M月d日");
            return format.format(new Date(time));
        }
    }

    public static int isBeforeDay(String time) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //设置日期格式
        Date date = null;
        try {
            date = myFmt2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            // An unparseable string counts as 0 days, the same as the current moment.
            return 0;
        }

        // The absolute value makes past and future dates count alike.
        long diff = Math.abs(date.getTime() - Calendar.getInstance().getTime().getTime());//这样得到的差值是毫秒级别
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
        // A leftover of at least one second rounds up: 1 day 2 hours gives 2, 30 minutes gives 1,
        // and an exact zero stays 0.
        if (hours > 0 || minutes > 0 || second > 0) {
            days++;
        }
        return (int) days;
    }
}
