/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no reachable registry serves: only the members
 * this app calls, written from its callers, over android.database.sqlite.
 */
package com.litesuits.orm.db.model;

/**
 * What an insert or update does on a constraint conflict: fail (None) or replace the old row.
 */
public enum ConflictAlgorithm {
    None,
    Replace
}
