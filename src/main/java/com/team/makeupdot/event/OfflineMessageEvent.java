package com.team.makeupdot.event;

/**
 * 离线消息接收完成通知
 **/
public class OfflineMessageEvent {
}
