/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no reachable registry serves: only the members
 * this app calls, written from its callers, over android.database.sqlite.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.UniqueCombine;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores entity objects in SQLite. A class maps to the table named by its @Table (else its class
 * name) and each non-static, non-final, non-transient field to a column of the same name:
 * strings as TEXT, whole numbers and booleans as INTEGER, decimals as REAL, any other type as
 * Gson JSON text. A table is created on its first use and gains a column for each field it lacks.
 * Every value goes into the SQL as a bound argument.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<>();

    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;
    private final Set<String> checkedTables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.debugged = config.debugged;
        // config.dbVersion only sets the helper's version. The create, upgrade and downgrade hooks
        // do nothing, and tables are made or widened lazily in writable(). The library hands a
        // version change to the config's update listener, which this stub never calls.
        this.helper = new SQLiteOpenHelper(config.context, config.dbName, null, Math.max(1, config.dbVersion)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /**
     * The same store without cascading; entities here have no relations, so it is this one.
     */
    public LiteOrm single() {
        return this;
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public boolean deleteDatabase() {
        helper.close();
        synchronized (checkedTables) {
            checkedTables.clear();
        }
        return config.context.deleteDatabase(config.dbName);
    }

    // ---- save / insert ----

    /**
     * Inserts the entity, replacing the row with the same primary key (or unique value); an
     * auto-increment key left at 0 is assigned by the database and set back into the entity.
     */
    public long save(Object entity) {
        EntityTable table = table(entity.getClass());
        SQLiteDatabase db = writable(table);
        return insert(db, table, entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> int save(Collection<T> collection) {
        return insertAll(collection, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        return insertAll(collection, conflict(conflictAlgorithm));
    }

    private <T> int insertAll(Collection<T> collection, int conflict) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        EntityTable table = table(collection.iterator().next().getClass());
        SQLiteDatabase db = writable(table);
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (insert(db, table, entity, conflict) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private long insert(SQLiteDatabase db, EntityTable table, Object entity, int conflict) {
        boolean assignKey = table.key != null && table.autoKey && isZero(get(table.key, entity));
        ContentValues values = new ContentValues();
        for (Field field : table.columns.values()) {
            if (assignKey && field == table.key) {
                continue;
            }
            put(values, field.getName(), get(field, entity), field);
        }
        log("insert into " + table.name + " " + values);
        long row = db.insertWithOnConflict(quote(table.name), table.key == null ? null : quote(table.key.getName()), values, conflict);
        if (row != -1 && table.key != null && table.autoKey) {
            setKey(table.key, entity, row);
        }
        return row;
    }

    // ---- query ----

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        EntityTable table = table(qb.getQueryClass());
        SQLiteDatabase db = writable(table);
        WhereBuilder wb = qb.getWhereBuilder();
        StringBuilder sql = new StringBuilder("SELECT ");
        if (qb.isDistinct()) {
            sql.append("DISTINCT ");
        }
        sql.append("* FROM ").append(quote(table.name));
        appendWhere(sql, wb);
        if (qb.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(qb.getOrderBy());
        }
        if (qb.getLimit() != null) {
            sql.append(" LIMIT ").append(qb.getLimit());
        }
        return read(db, table, qb.getQueryClass(), sql.toString(), wb.getTransToStringArgs());
    }

    public long queryCount(QueryBuilder<?> qb) {
        EntityTable table = table(qb.getQueryClass());
        SQLiteDatabase db = writable(table);
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(quote(table.name));
        appendWhere(sql, qb.getWhereBuilder());
        log(sql.toString());
        Cursor cursor = db.rawQuery(sql.toString(), qb.getWhereBuilder().getTransToStringArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public <T> T queryById(long id, Class<T> claxx) {
        return queryById(String.valueOf(id), claxx);
    }

    public <T> T queryById(String id, Class<T> claxx) {
        EntityTable table = table(claxx);
        if (table.key == null) {
            return null;
        }
        SQLiteDatabase db = writable(table);
        String sql = "SELECT * FROM " + quote(table.name) + " WHERE " + quote(table.key.getName()) + "=?";
        ArrayList<T> list = read(db, table, claxx, sql, new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    // ---- update ----

    /**
     * Writes every column of the entity into the row with its primary key.
     */
    public int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        return update(entity, null, conflictAlgorithm);
    }

    /**
     * Writes the given columns into the row with the entity's primary key: the ColumnsValue's
     * values when it has them, else the entity's fields of those names.
     */
    public int update(Object entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = table(entity.getClass());
        SQLiteDatabase db = writable(table);
        return update(db, table, entity, cvs, conflict(conflictAlgorithm));
    }

    public <T> int update(Collection<T> collection) {
        return update(collection, ConflictAlgorithm.None);
    }

    public <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        EntityTable table = table(collection.iterator().next().getClass());
        SQLiteDatabase db = writable(table);
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += update(db, table, entity, null, conflict(conflictAlgorithm));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Sets the given columns to the ColumnsValue's values in every row the where clause picks.
     */
    public int update(WhereBuilder where, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = table(where.getTableClass());
        SQLiteDatabase db = writable(table);
        ContentValues values = new ContentValues();
        for (int i = 0; i < cvs.columns.length; i++) {
            Field field = table.columns.get(cvs.columns[i]);
            put(values, cvs.columns[i], cvs.hasValues() ? cvs.values[i] : null, field);
        }
        log("update " + table.name + " " + values + " where " + where.createWhereString());
        return db.updateWithOnConflict(quote(table.name), values, where.createWhereString(),
                where.getTransToStringArgs(), conflict(conflictAlgorithm));
    }

    private int update(SQLiteDatabase db, EntityTable table, Object entity, ColumnsValue cvs, int conflict) {
        if (table.key == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        if (cvs == null) {
            for (Field field : table.columns.values()) {
                if (field != table.key) {
                    put(values, field.getName(), get(field, entity), field);
                }
            }
        } else {
            for (int i = 0; i < cvs.columns.length; i++) {
                Field field = table.columns.get(cvs.columns[i]);
                if (cvs.hasValues()) {
                    put(values, cvs.columns[i], cvs.values[i], field);
                } else if (field != null) {
                    put(values, field.getName(), get(field, entity), field);
                }
            }
        }
        if (values.size() == 0) {
            return 0;
        }
        log("update " + table.name + " " + values);
        return db.updateWithOnConflict(quote(table.name), values, quote(table.key.getName()) + "=?",
                new String[]{String.valueOf(get(table.key, entity))}, conflict);
    }

    // ---- delete ----

    public int delete(WhereBuilder where) {
        return delete(where.getTableClass(), where);
    }

    public <T> int delete(Class<T> claxx, WhereBuilder where) {
        EntityTable table = table(claxx);
        SQLiteDatabase db = writable(table);
        log("delete from " + table.name + " where " + where.createWhereString());
        return db.delete(quote(table.name), where.createWhereString(), where.getTransToStringArgs());
    }

    public <T> int deleteAll(Class<T> claxx) {
        EntityTable table = table(claxx);
        SQLiteDatabase db = writable(table);
        return db.delete(quote(table.name), null, null);
    }

    // ---- mapping ----

    private static final class EntityTable {
        String name;
        Field key;
        boolean autoKey;
        final Map<String, Field> columns = new LinkedHashMap<>();
    }

    private static EntityTable table(Class<?> claxx) {
        EntityTable table = TABLES.get(claxx);
        if (table != null) {
            return table;
        }
        table = new EntityTable();
        Table annotation = claxx.getAnnotation(Table.class);
        table.name = annotation != null ? annotation.value() : claxx.getName().replace('.', '_').replace('$', '_');
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || table.columns.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                table.columns.put(field.getName(), field);
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null && table.key == null) {
                    table.key = field;
                    table.autoKey = key.value() == AssignType.AUTO_INCREMENT;
                }
            }
        }
        TABLES.put(claxx, table);
        return table;
    }

    /**
     * The database, with the entity's table created or given its missing columns on first use.
     */
    private SQLiteDatabase writable(EntityTable table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (checkedTables) {
            if (checkedTables.contains(table.name)) {
                return db;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            boolean first = true;
            for (Field field : table.columns.values()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(columnDefinition(table, field, true));
            }
            Map<Integer, List<String>> combines = new TreeMap<>();
            for (Field field : table.columns.values()) {
                UniqueCombine combine = field.getAnnotation(UniqueCombine.class);
                if (combine != null) {
                    combines.computeIfAbsent(combine.value(), group -> new ArrayList<>()).add(quote(field.getName()));
                }
            }
            for (List<String> names : combines.values()) {
                sql.append(", UNIQUE (").append(String.join(", ", names)).append(")");
            }
            sql.append(")");
            log(sql.toString());
            db.execSQL(sql.toString());

            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            for (Field field : table.columns.values()) {
                if (!existing.contains(field.getName())) {
                    String alter = "ALTER TABLE " + quote(table.name) + " ADD COLUMN " + columnDefinition(table, field, false);
                    log(alter);
                    db.execSQL(alter);
                }
            }
            checkedTables.add(table.name);
        }
        return db;
    }

    private static String columnDefinition(EntityTable table, Field field, boolean create) {
        StringBuilder def = new StringBuilder(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        if (create && field == table.key) {
            def.append(" PRIMARY KEY");
            if (table.autoKey) {
                def.append(" AUTOINCREMENT");
            }
        }
        Default defaultValue = field.getAnnotation(Default.class);
        if (defaultValue != null) {
            def.append(" DEFAULT ").append(defaultLiteral(field.getType(), defaultValue.value()));
        }
        return def.toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    /**
     * The @Default text as an SQL literal (DDL takes no bound arguments): booleans as 0/1, numbers
     * as written, anything else as a quoted string.
     */
    private static String defaultLiteral(Class<?> type, String value) {
        if (type == boolean.class || type == Boolean.class) {
            return "true".equalsIgnoreCase(value) || "1".equals(value) ? "1" : "0";
        }
        if (value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return "'" + value.replace("'", "''") + "'";
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static int conflict(ConflictAlgorithm algorithm) {
        // Only Replace is honoured. Every other ConflictAlgorithm, Ignore and Abort included,
        // becomes CONFLICT_NONE here, while the library passes each one through to SQLite as its
        // own conflict clause.
        return algorithm == ConflictAlgorithm.Replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isZero(Object value) {
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    private static void setKey(Field key, Object entity, long row) {
        try {
            Class<?> type = key.getType();
            if (type == long.class || type == Long.class) {
                key.set(entity, row);
            } else if (type == int.class || type == Integer.class) {
                key.set(entity, (int) row);
            } else if (type == String.class) {
                key.set(entity, String.valueOf(row));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts a value for a column; field gives its declared type (null when the column has no field).
     */
    private static void put(ContentValues values, String name, Object value, Field field) {
        // quoted, since a field may be named as an SQL keyword (MessageInfo has "group")
        String column = quote(name);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, field != null ? GSON.toJson(value, field.getGenericType()) : GSON.toJson(value));
        }
    }

    private <T> ArrayList<T> read(SQLiteDatabase db, EntityTable table, Class<T> claxx, String sql, String[] args) {
        log(sql);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            String[] names = cursor.getColumnNames();
            Field[] fields = new Field[names.length];
            for (int i = 0; i < names.length; i++) {
                fields[i] = table.columns.get(names[i]);
            }
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i] != null) {
                        readColumn(cursor, i, fields[i], entity);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + claxx.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void readColumn(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // A NULL leaves a primitive at the value the class gives it.
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (!text.isEmpty()) {
                field.set(entity, text.charAt(0));
            }
        } else if (type == byte[].class) {
            field.set(entity, cursor.getBlob(index));
        } else {
            try {
                field.set(entity, GSON.fromJson(cursor.getString(index), field.getGenericType()));
            } catch (RuntimeException e) {
                Log.w(TAG, "unreadable " + field.getName() + ": " + e.getMessage());
            }
        }
    }

    private static void appendWhere(StringBuilder sql, WhereBuilder where) {
        String clause = where.createWhereString();
        if (clause != null) {
            sql.append(" WHERE ").append(clause);
        }
    }

    private void log(String message) {
        if (debugged) {
            Log.d(TAG, message);
        }
    }
}
