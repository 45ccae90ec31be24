package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * Why an account cannot be cancelled: it still owns groups or has goods on sale.
 */
public class CancellationEntity implements Serializable {
    public boolean groupFlag;
    public boolean goodsFlag;
}
