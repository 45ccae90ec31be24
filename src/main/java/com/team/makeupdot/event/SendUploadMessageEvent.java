/*
 * Pairs a MessageInfo with an int messageType, both set only through the constructor; the type
 * value is not checked.
 */
package com.team.makeupdot.event;

import com.team.makeupdot.entity.MessageInfo;

public class SendUploadMessageEvent {
    public MessageInfo messageInfo;
    public int messageType;

    public SendUploadMessageEvent(MessageInfo messageInfo, int messageType) {
        this.messageInfo = messageInfo;
        this.messageType = messageType;
    }
}
