/*
 * Wraps one login code string; no check is made on it.
 */
package com.team.makeupdot.event;

/**
 * 微信登录code数据通知
 **/
public class WeChatLoginEvent {

    public String code;

    public WeChatLoginEvent(String code){
        this.code = code;
    }
}
