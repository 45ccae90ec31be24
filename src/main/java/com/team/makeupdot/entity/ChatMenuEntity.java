package com.team.makeupdot.entity;

/**
 * An item of the chat "+" menu: its icon, title and what it does.
 */
public class ChatMenuEntity {
    public int header;
    public String title;
    public ChatMenu chatMenu;

    public enum ChatMenu {
        PHOTO, PHOTOGRAPH, REDPACKET, TRANSFER, CARD, GOODS, REMIND, COLLECTION
    }
}
