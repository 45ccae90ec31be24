/*
 * Wraps one IMMessageEntity by reference, so readers see the same object, not a copy.
 */
package com.team.makeupdot.event;

import com.freddy.im.bean.IMMessageEntity;

/**
 * 更改信息发送状态
 **/
public class MsgSendStatusEvent {
    public IMMessageEntity message;

    public MsgSendStatusEvent(IMMessageEntity message) {
        this.message = message;
    }
}
