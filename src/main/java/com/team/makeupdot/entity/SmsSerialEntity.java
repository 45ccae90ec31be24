/*
 * Holds the single smsSerialNo string from a response.
 */
package com.team.makeupdot.entity;

public class SmsSerialEntity {

    /**
     * smsSerialNo : 1jqlu1jpkgfo7oo2qrn3o4i68c
     */

    public String smsSerialNo;
}
