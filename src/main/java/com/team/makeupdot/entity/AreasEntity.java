package com.team.makeupdot.entity;

/**
 * An area of the area tree, cached in LocalConfig; no field is read by the app.
 */
public class AreasEntity {
}
