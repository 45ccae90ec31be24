package com.team.makeupdot.entity;

/**
 * A complaint reason.
 */
public class ComplaintResonEntity {
    public String id;
    public String name;
}
