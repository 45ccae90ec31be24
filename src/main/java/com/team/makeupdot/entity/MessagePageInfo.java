package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of locally stored messages and the total count they were taken from.
 */
public class MessagePageInfo {
    public int total;
    public List<MessageInfo> messageInfos;
}
