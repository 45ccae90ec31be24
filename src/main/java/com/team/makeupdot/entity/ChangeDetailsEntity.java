package com.team.makeupdot.entity;

/**
 * Wallet statement page; no field is read by the app.
 */
public class ChangeDetailsEntity {
}
