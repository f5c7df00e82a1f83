// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the information query on disabled persons' records (queryDisabled), from query.json.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * query.json is an array of records with the QueryEntity fields. queryDisabled answers, one page at a time, the
 * records of the asker's area (record OUCODE starts with the oucode parameter) whose name, ID number or
 * certificate number contains the key; the photo path becomes an absolute URL on this server.
 */
public final class QueryEndpoints implements Endpoints {

    public static final String RECORDS = "query.json";
    /** Records per page; the client sends only the page number. */
    public static final int PAGE_SIZE = 10;

    @Override
    public void register(Registry registry) {
        registry.uses(RECORDS);
        registry.p("queryDisabled", QueryEndpoints::queryDisabled);
    }

    /** oucode, key, page (1-based): one page of the matching records, total = all matching records. */
    static Reply queryDisabled(Call call) {
        String oucode = call.param("oucode", "");
        String key = call.param("key", "").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject record : ReportEndpoints.records(call.data(), oucode)) {
            if (matches(record, key)) {
                JsonObject row = record.deepCopy();
                row.addProperty("DISABLED_HEAD_URL", call.url(ServerData.str(record, "DISABLED_HEAD_URL")));
                rows.add(row);
            }
        }
        return Reply.page(rows, call.intParam("page", 1), PAGE_SIZE);
    }

    private static boolean matches(JsonObject record, String key) {
        if (key.isEmpty()) {
            return true;
        }
        for (String field : new String[]{"NAME", "CRET_NO", "DIS_NO"}) {
            String value = ServerData.str(record, field);
            if (value != null && value.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
