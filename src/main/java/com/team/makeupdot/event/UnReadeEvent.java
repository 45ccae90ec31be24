/*
 * Carries an unread count num, with isSetting false unless the two-argument constructor sets it.
 */
package com.team.makeupdot.event;

/**
 * 未读消息个数
 **/
public class UnReadeEvent {
    public int num;
    public boolean isSetting = false;

    public UnReadeEvent(int num) {
        this.num = num;
    }

    public UnReadeEvent(boolean isSetting, int num) {
        this.num = num;
        this.isSetting = isSetting;
    }
}
