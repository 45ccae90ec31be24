/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no reachable registry serves: only the members
 * this app calls, written from its callers, over android.database.sqlite.
 */
package com.litesuits.orm.db.model;

/**
 * Columns to update, with their new values; without values they are read from the entity.
 */
public class ColumnsValue {
    public final String[] columns;
    public final Object[] values;

    public ColumnsValue(String[] columns) {
        this(columns, null);
    }

    public ColumnsValue(String[] columns, Object[] values) {
        if (columns == null || columns.length == 0) {
            throw new IllegalArgumentException("columns must not be empty");
        }
        if (values != null && values.length != columns.length) {
            throw new IllegalArgumentException("columns and values must have the same length");
        }
        this.columns = columns;
        this.values = values;
    }

    public boolean hasValues() {
        return values != null;
    }
}
