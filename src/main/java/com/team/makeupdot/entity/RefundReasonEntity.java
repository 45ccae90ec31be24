package com.team.makeupdot.entity;

/**
 * A reason for a refund; no field is read by the app.
 */
public class RefundReasonEntity {
}
