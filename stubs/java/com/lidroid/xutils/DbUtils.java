// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: DbUtils stores @Table entities in an
// SQLite database under the app's database dir. One table per entity class, created when first saved to;
// one column per non-static, non-@Transient field of a storable type (String, int, long, short, boolean,
// double, float, their wrappers, byte[]), named by @Id/@Column(column = ...) or else by the field. The id is
// the @Id field, or else a field named "id" or "_id"; an int/long id without @NoAutoIncrement is
// AUTOINCREMENT and is set back on the object after an insert. Finding in a table that does not exist
// yet gives null.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one DbUtils per database file and one cached table description per entity class; writes go
 * through saveOrUpdateRow and reads through query, which builds each row's object with its
 * no-argument constructor. Unlike xUtils 2, which also stores Date, char and byte fields through
 * its column converters, this stub leaves fields of those types out of the table entirely, so they
 * are never saved and come back with their default values.
 */
public class DbUtils {

    private static final String TAG = "DbUtils";

    /** Open databases by file path, so every DbUtils on one file shares one connection. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private static final Map<Class<?>, TableInfo> TABLE_INFOS =
            Collections.synchronizedMap(new HashMap<Class<?>, TableInfo>());

    private final SQLiteDatabase database;
    private final Set<String> existingTables = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean allowTransaction;
    private volatile boolean debug;

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    /**
     * When the versions differ this stub only writes the new version and keeps every table,
     * whereas xUtils 2 drops all tables on a change from a nonzero version when no upgrade
     * listener is set. Here the check runs only when a new instance is opened, not on every create
     * call as in xUtils 2.
     */
    private DbUtils(DaoConfig config) {
        database = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        if (database.getVersion() != config.getDbVersion()) {
            database.setVersion(config.getDbVersion());
        }
    }

    public static synchronized DbUtils create(DaoConfig config) {
        String path = config.getContext().getDatabasePath(config.getDbName()).getAbsolutePath();
        DbUtils dbUtils = INSTANCES.get(path);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(config);
            INSTANCES.put(path, dbUtils);
        }
        return dbUtils;
    }

    /** With transactions allowed, saveOrUpdateAll and deleteAll run as one unit. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** With debug on, each SQL statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            TableInfo info = tableInfo(entity.getClass());
            createTableIfNotExists(info);
            saveOrUpdateRow(info, entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            beginTransaction();
            try {
                for (Object entity : entities) {
                    TableInfo info = tableInfo(entity.getClass());
                    createTableIfNotExists(info);
                    saveOrUpdateRow(info, entity);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            beginTransaction();
            try {
                for (Object entity : entities) {
                    TableInfo info = tableInfo(entity.getClass());
                    if (info.id == null) {
                        throw new DbException("no id column in " + info.tableName);
                    }
                    if (tableExists(info.tableName)) {
                        String where = info.id.name + " = ?";
                        String[] args = {String.valueOf(getValue(info.id, entity))};
                        debugSql("DELETE FROM " + info.tableName + " WHERE " + where);
                        database.delete(info.tableName, where, args);
                    }
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** With a null builder every row of the table is deleted. */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            TableInfo info = tableInfo(entityType);
            if (!tableExists(info.tableName)) {
                return;
            }
            String where = whereBuilder == null ? null : whereBuilder.getSql();
            String[] args = whereBuilder == null ? null : whereBuilder.getArgs();
            debugSql("DELETE FROM " + info.tableName + (where == null ? "" : " WHERE " + where));
            database.delete(info.tableName, where, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo info = tableInfo(selector.getEntityType());
        if (!tableExists(info.tableName)) {
            return null;
        }
        WhereBuilder where = selector.getWhereBuilder();
        return (List<T>) query(info, where == null ? null : where.getSql(), where == null ? null : where.getArgs(), false);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        TableInfo info = tableInfo(selector.getEntityType());
        if (!tableExists(info.tableName)) {
            return null;
        }
        WhereBuilder where = selector.getWhereBuilder();
        List<Object> list = query(info, where == null ? null : where.getSql(), where == null ? null : where.getArgs(), true);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo info = tableInfo(entityType);
        if (info.id == null) {
            throw new DbException("no id column in " + info.tableName);
        }
        if (!tableExists(info.tableName)) {
            return null;
        }
        List<Object> list = query(info, info.id.name + " = ?", new String[]{String.valueOf(idValue)}, true);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    private void saveOrUpdateRow(TableInfo info, Object entity) throws DbException {
        ContentValues values = new ContentValues();
        for (ColumnInfo column : info.columns) {
            putValue(values, column.name, getValue(column, entity));
        }
        if (info.autoIncrement) {
            Object idValue = getValue(info.id, entity);
            if (idValue == null || ((Number) idValue).longValue() == 0) {
                values.remove(info.id.name);
                debugSql("INSERT INTO " + info.tableName + " " + values);
                long rowId = database.insertOrThrow(info.tableName, null, values);
                setValue(info.id, entity, info.id.field.getType() == int.class || info.id.field.getType() == Integer.class
                        ? (Object) (int) rowId : (Object) rowId);
                return;
            }
        }
        debugSql("REPLACE INTO " + info.tableName + " " + values);
        database.replaceOrThrow(info.tableName, null, values);
    }

    private List<Object> query(TableInfo info, String where, String[] args, boolean firstOnly) throws DbException {
        String sql = "SELECT * FROM " + info.tableName + (where == null ? "" : " WHERE " + where)
                + (firstOnly ? " LIMIT 1" : "");
        debugSql(sql);
        List<Object> result = new ArrayList<Object>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            Constructor<?> constructor = info.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (ColumnInfo column : info.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    if (index >= 0) {
                        Object value = readValue(cursor, index, column.field.getType());
                        if (value != null || !column.field.getType().isPrimitive()) {
                            setValue(column, entity, value);
                        }
                    }
                }
                result.add(entity);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean tableExists(String tableName) throws DbException {
        if (existingTables.contains(tableName)) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                existingTables.add(tableName);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void createTableIfNotExists(TableInfo info) throws DbException {
        if (tableExists(info.tableName)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.tableName).append("\" (");
        for (int i = 0; i < info.columns.size(); i++) {
            ColumnInfo column = info.columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(column.name).append("\" ").append(sqlType(column.field.getType()));
            if (column == info.id) {
                sql.append(info.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        debugSql(sql.toString());
        database.execSQL(sql.toString());
        existingTables.add(info.tableName);
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private static TableInfo tableInfo(Class<?> type) {
        TableInfo info = TABLE_INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLE_INFOS.put(type, info);
        }
        return info;
    }

    private static boolean isStorable(Class<?> type) {
        return sqlType(type) != null;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else {
            return cursor.getBlob(index);
        }
    }

    private static Object getValue(ColumnInfo column, Object entity) {
        try {
            return column.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setValue(ColumnInfo column, Object entity, Object value) {
        try {
            column.field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class ColumnInfo {
        final String name;
        final Field field;

        ColumnInfo(String name, Field field) {
            this.name = name;
            this.field = field;
        }
    }

    private static final class TableInfo {
        final Class<?> type;
        final String tableName;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;
        boolean autoIncrement;

        TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            tableName = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            ColumnInfo namedId = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class) || !isStorable(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id idAnnotation = field.getAnnotation(Id.class);
                    Column columnAnnotation = field.getAnnotation(Column.class);
                    String name = field.getName();
                    if (idAnnotation != null && idAnnotation.column().length() > 0) {
                        name = idAnnotation.column();
                    } else if (columnAnnotation != null && columnAnnotation.column().length() > 0) {
                        name = columnAnnotation.column();
                    }
                    ColumnInfo column = new ColumnInfo(name, field);
                    columns.add(column);
                    if (idAnnotation != null && id == null) {
                        id = column;
                    } else if (namedId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        namedId = column;
                    }
                }
            }
            if (id == null) {
                id = namedId;
            }
            if (id != null) {
                Class<?> idType = id.field.getType();
                autoIncrement = (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class)
                        && !id.field.isAnnotationPresent(NoAutoIncrement.class);
            }
        }
    }
}
