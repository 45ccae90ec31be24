package com.team.makeupdot.entity;

/**
 * Which payment items the chat "+" menu offers.
 */
public class ChatSwitchEntity {
    public boolean groupRed;
    public boolean personalRed;
    public boolean personalTransfer;
}
