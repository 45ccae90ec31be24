package com.team.makeupdot.entity;

/**
 * A group helper (bot) in the list; isAdd tells whether the group already has it.
 */
public class GroupHelperEntity {
    public int id;
    public String name;
    public String img;
    public boolean isAdd;
}
