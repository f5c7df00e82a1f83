// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: builds a WHERE clause whose values
// are bound as "?" parameters. A null value compared with "=" becomes IS NULL, with "!=" or "<>" IS NOT NULL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (join != null && sql.length() > 0) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append(columnName);
        if (value == null && "=".equals(op.trim())) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op.trim()) || "<>".equals(op.trim()))) {
            sql.append(" IS NOT NULL");
        } else {
            // Any value, even a collection with IN, binds as one string; xUtils expands IN and
            // BETWEEN.
            sql.append(' ').append(op).append(" ?");
            args.add(String.valueOf(value));
        }
        return this;
    }

    /** The clause text, with a "?" for each value. */
    public String getSql() {
        return sql.toString();
    }

    /** The values in the order of their "?". */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
