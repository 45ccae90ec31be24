package com.team.makeupdot.entity;

/**
 * A kind of wallet statement entry; no field is read by the app.
 */
public class ChangeClassifyEntity {
}
