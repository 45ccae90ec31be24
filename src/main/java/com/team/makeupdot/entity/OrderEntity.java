package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * Result of a payment, handed on to the payment result screen.
 */
public class OrderEntity implements Serializable {
    public boolean isPay;
}
