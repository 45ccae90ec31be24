/*
 * Wraps one message string for the logout notice.
 */
package com.team.makeupdot.event;

/**
 * 退出登录通知
 **/
public class LoginOutEvent {
    public String message;

    public LoginOutEvent(String message) {
        this.message = message;
    }
}
