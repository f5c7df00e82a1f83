// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: a query on one entity's table with
// an optional WHERE clause, run by DbUtils.findAll/findFirst.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        // Unlike xUtils, which fails here without where first, this stub starts the clause.
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** Null when no condition was given. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
