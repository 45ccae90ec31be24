package com.team.makeupdot.entity;

/**
 * Limits for sending red packets.
 */
public class RedSettingEntity {
    public double maxRedNum;
    public double maxRedPrice;
    public double minRedPrice;
}
