package com.team.makeupdot.entity;

/**
 * Content of an app QR code: a type and the code it carries.
 */
public class CodeInfo {
    public int type;
    public String code;
}
