/*
 * Carries one int scroll position; no range is checked.
 */
package com.team.makeupdot.event;

/**
 * 滚动位置通知
 **/
public class SocrllMsgEvent {

    public int position;

    public SocrllMsgEvent(int position) {
        this.position = position;
    }
}
