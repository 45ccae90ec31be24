/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no reachable registry serves: only the members
 * this app calls, written from its callers, over android.database.sqlite.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WHERE clause on the table of an entity class, with its values kept apart as bind arguments.
 * Clauses are appended as written: join two of them with and().
 */
public class WhereBuilder {

    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this(tableClass);
        where(where, whereArgs);
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public static WhereBuilder create(Class<?> tableClass, String where, Object[] whereArgs) {
        return new WhereBuilder(tableClass, where, whereArgs);
    }

    /**
     * Replaces the whole clause.
     */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where.setLength(0);
        this.whereArgs.clear();
        return append(where, whereArgs);
    }

    public WhereBuilder append(String where, Object... whereArgs) {
        if (where != null) {
            this.where.append(where);
        }
        if (whereArgs != null) {
            this.whereArgs.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public WhereBuilder and() {
        where.append(" AND ");
        return this;
    }

    public WhereBuilder equals(String column, Object value) {
        return append(column + "=?", value);
    }

    public WhereBuilder noEquals(String column, Object value) {
        return append(column + "!=?", value);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /**
     * The clause without the WHERE keyword, or null when there is none.
     */
    public String createWhereString() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getTransToStringArgs() {
        String[] args = new String[whereArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = whereArgs.get(i);
            if (arg instanceof Boolean) {
                args[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                args[i] = String.valueOf(arg);
            }
        }
        return args;
    }
}
