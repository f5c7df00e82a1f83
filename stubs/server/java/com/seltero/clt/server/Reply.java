// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the answer wrapper {"code", "msg", "token", "total", "body"} that every HTTP and SOAP answer carries.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One answer. Build it with {@link #ok}, {@link #error} or {@link #page}, then add fields by chaining. */
public final class Reply {

    public static final int OK = 10000;
    public static final int LOGIN_FAILED = 10001;
    public static final int TOKEN_INVALID = 10002;
    public static final int BAD_REQUEST = 10003;
    public static final int UNKNOWN_ACTION = 10004;
    public static final int SERVER_ERROR = 10005;

    private final int code;
    private String msg;
    private String token;
    private Integer total;
    private JsonElement body;
    private final Map<String, JsonElement> extra = new LinkedHashMap<String, JsonElement>();

    private Reply(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** code 10000 without a body (the client then gets null). */
    public static Reply ok() {
        return new Reply(OK, "");
    }

    /** code 10000 with a body: a Gson tree, or any object Gson turns into one (entity, list, map). */
    public static Reply ok(Object body) {
        return ok().body(body);
    }

    /** Any code other than 10000; the client shows msg. */
    public static Reply error(int code, String msg) {
        return new Reply(code, msg);
    }

    /** code 10002: the client opens its login screen. */
    public static Reply tokenInvalid() {
        return new Reply(TOKEN_INVALID, "登录已失效，请重新登录");
    }

    public static Reply badRequest(String msg) {
        return new Reply(BAD_REQUEST, msg);
    }

    /** code 10000 with one page of rows as body and total = the number of all rows. */
    public static Reply page(JsonArray rows, int page, int pageSize) {
        return ok(slice(rows, page, pageSize)).total(rows.size());
    }

    /** Rows of a 1-based page; pageSize <= 0 means all rows; past the end gives []. */
    public static JsonArray slice(JsonArray rows, int page, int pageSize) {
        if (pageSize <= 0) {
            return rows.deepCopy();
        }
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * pageSize;
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    public Reply body(Object body) {
        this.body = body == null ? null
                : body instanceof JsonElement ? (JsonElement) body : ReplacementServer.GSON.toJsonTree(body);
        return this;
    }

    public Reply msg(String msg) {
        this.msg = msg;
        return this;
    }

    public Reply token(String token) {
        this.token = token;
        return this;
    }

    public Reply total(int total) {
        this.total = total;
        return this;
    }

    /** Another top-level field, e.g. "type" on orgContact. */
    public Reply with(String name, Object value) {
        extra.put(name, ReplacementServer.GSON.toJsonTree(value));
        return this;
    }

    public int code() {
        return code;
    }

    public String token() {
        return token;
    }

    /** The wrapper as plain JSON text (before Des3). */
    public String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        if (token != null) {
            o.addProperty("token", token);
        }
        if (total != null) {
            o.addProperty("total", total);
        }
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        if (body != null) {
            o.add("body", body);
        }
        return ReplacementServer.GSON.toJson(o);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
