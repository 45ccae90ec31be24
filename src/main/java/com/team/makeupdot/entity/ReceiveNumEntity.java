package com.team.makeupdot.entity;

/**
 * The group's red packet receive limit; only its presence is checked.
 */
public class ReceiveNumEntity {
}
