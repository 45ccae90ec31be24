package com.team.makeupdot.entity;

/**
 * A help-center question and answer. isClick is the expanded state in lists.
 */
public class HelpEntity {
    public String title;
    public String content;
    public boolean isClick;
}
