/*
 * Minimum and maximum withdrawal amounts, kept as strings as the server sends them.
 */
package com.team.makeupdot.entity;

/**
 * Withdrawal limits.
 */
public class CashEntity {
    public String txMinPrice;
    public String txMaxPrice;
}
