// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// news (pictop, doclist, docDetail) from the items of news.json.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * news.json is an array of items: CONT_ID, CATE_ID (the column: "1" trend, "2" announcement), TITLE, PUB_TIME
 * ("yyyy-MM-dd HH:mm:ss"), AUTHOR, CONTENT (HTML), THUMB (a path on this server, optional) and RECOM_FOCUS ("1":
 * a headline). Lists are newest first; THUMB goes out as an absolute URL on the host the client used.
 */
public final class NewsEndpoints implements Endpoints {

    public static final String NEWS = "news.json";

    @Override
    public void register(Registry registry) {
        registry.uses(NEWS);
        registry.p("pictop", NewsEndpoints::picTop);
        registry.p("doclist", NewsEndpoints::docList);
        registry.p("docDetail", NewsEndpoints::docDetail);
    }

    /** The headline items (RECOM_FOCUS "1"), newest first, without CONTENT. */
    static Reply picTop(Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : newestFirst(call)) {
            if ("1".equals(ServerData.str(item, "RECOM_FOCUS"))) {
                rows.add(listRow(call, item));
            }
        }
        return Reply.ok(rows);
    }

    /** One page (curPage 1-based, countPerPageStr rows) of the column columType, newest first, without CONTENT. */
    static Reply docList(Call call) {
        String column = call.param("columType");
        if (!"1".equals(column) && !"2".equals(column)) {
            return Reply.badRequest("栏目类型错误");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject item : newestFirst(call)) {
            if (column.equals(ServerData.str(item, "CATE_ID"))) {
                rows.add(listRow(call, item));
            }
        }
        return Reply.page(rows, call.intParam("curPage", 1), call.intParam("countPerPageStr", 10));
    }

    /** The item CONT_ID as a one-element array (the client reads [0]). */
    static Reply docDetail(Call call) {
        JsonObject item = ServerData.find(call.data().array(NEWS), "CONT_ID", call.param("CONT_ID"));
        if (item == null) {
            return Reply.error(Reply.BAD_REQUEST, "该信息不存在或已被删除");
        }
        JsonObject row = item.deepCopy();
        absoluteThumb(call, row);
        JsonArray body = new JsonArray();
        body.add(row);
        return Reply.ok(body);
    }

    private static List<JsonObject> newestFirst(Call call) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : call.data().array(NEWS)) {
            items.add(e.getAsJsonObject());
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(ServerData.str(b, "PUB_TIME")).compareTo(String.valueOf(ServerData.str(a, "PUB_TIME")));
            }
        });
        return items;
    }

    private static JsonObject listRow(Call call, JsonObject item) {
        JsonObject row = item.deepCopy();
        row.remove("CONTENT");
        absoluteThumb(call, row);
        return row;
    }

    private static void absoluteThumb(Call call, JsonObject row) {
        String thumb = ServerData.str(row, "THUMB");
        if (thumb != null) {
            row.addProperty("THUMB", call.url(thumb));
        }
    }
}
