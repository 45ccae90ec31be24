/*
 * Holds the transfer limits on price and the transferTimeOut value.
 */
package com.team.makeupdot.entity;

public class TransferSettingEntity {


    /**
     * transferMaxPrice : 0
     * transferMinPrice : 1.0E-7
     * transferTimeOut : 1
     */

    public int transferMaxPrice;
    /**
     * A double, so a tiny lower bound such as the sample 1.0E-7 fits, while the maximum is a whole
     * int.
     */
    public double transferMinPrice;
    public int transferTimeOut;
}
