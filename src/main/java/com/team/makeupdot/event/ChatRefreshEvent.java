/*
 * Carries an isShowBottom flag, which is false unless the second constructor sets it.
 */
package com.team.makeupdot.event;

public class ChatRefreshEvent {
    public boolean isShowBottom = false;

    public ChatRefreshEvent() {
    }

    public ChatRefreshEvent(boolean isShowBottom) {
        this.isShowBottom = isShowBottom;
    }
}
