// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the app's releases: version, asked on Home's online start and by More's "版本" row.
package com.seltero.clt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * versions.json is an array of releases {ID, VERSION, TEXT, URL, RELEASEDATE, TYPE}; URL is the path of the
 * package file that this server serves (static/…), sent back as an absolute URL on the host the client used.
 */
public final class VersionEndpoints implements Endpoints {

    static final String VERSIONS = "versions.json";

    @Override
    public void register(Registry registry) {
        registry.uses(VERSIONS);
        registry.p("version", VersionEndpoints::version);
    }

    /** type (1 = the Android app): the release of that type with the highest VERSION; no body when none. */
    static Reply version(Call call) {
        String type = call.param("type", "1");
        JsonObject newest = null;
        for (JsonElement e : call.data().array(VERSIONS)) {
            JsonObject release = e.getAsJsonObject();
            if (type.equals(ServerData.str(release, "TYPE")) && (newest == null
                    || Double.parseDouble(ServerData.str(release, "VERSION"))
                    > Double.parseDouble(ServerData.str(newest, "VERSION")))) {
                newest = release;
            }
        }
        if (newest == null) {
            return Reply.ok();
        }
        JsonObject body = newest.deepCopy();
        body.addProperty("URL", call.url(ServerData.str(newest, "URL")));
        return Reply.ok(body);
    }
}
