/*
 * Wraps the received MessageInfo by reference, so any later change to that object is visible
 * through the event.
 */
package com.team.makeupdot.event;

import com.team.makeupdot.entity.MessageInfo;

/**
 * 接收消息后 通知更新会话列表和聊天内容
 **/
public class ReceiveMsgEvent {
    public MessageInfo messageInfo;

    public ReceiveMsgEvent(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }
}
