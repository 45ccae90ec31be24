/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no reachable registry serves: only the members
 * this app calls, written from its callers, over android.database.sqlite.
 */
package com.litesuits.orm.db.enums;

/**
 * Who assigns a primary key: the code (BY_MYSELF) or the database (AUTO_INCREMENT).
 */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
