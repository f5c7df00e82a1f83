// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// one request as a handler sees it: decoded parameters, the session's user, the data.
package com.seltero.clt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.Map;

/** What a {@link Registry.Handler} gets. Parameter values are already Des3-decoded; the literal "null" is null. */
public final class Call {

    private final ReplacementServer server;
    private final Map<String, String> params;
    private final String body;
    private final String headerToken;
    private final String host;

    private boolean authenticated;
    private String token;
    private JsonObject user;

    Call(ReplacementServer server, Map<String, String> params, String body, String headerToken, String host) {
        this.server = server;
        this.params = params;
        this.body = body;
        this.headerToken = headerToken;
        this.host = host;
    }

    /** A decoded parameter, or null when absent or sent as "null". */
    public String param(String name) {
        return params.get(name);
    }

    /** A decoded parameter, or def when it is absent, null or empty. */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** An integer parameter, or def when it is absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter that holds JSON (form_data, jsonStr …), parsed; null when absent or not JSON. */
    public JsonElement jsonParam(String name) {
        return parse(param(name));
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The request body as text ("{}" on most GETs, plain JSON on the few POSTs). */
    public String body() {
        return body;
    }

    /** The request body parsed as JSON, or null. */
    public JsonElement bodyJson() {
        return parse(body);
    }

    /** The valid session token of this request (from t, token or the token_id header), or null. */
    public String token() {
        authenticate();
        return token;
    }

    /** The signed-in user (a row of users.json, including PASSWORD), or null when there is no valid token. */
    public JsonObject user() {
        authenticate();
        return user;
    }

    public String userId() {
        return user() == null ? null : ServerData.str(user, "USER_ID");
    }

    public String loginName() {
        return user() == null ? null : ServerData.str(user, "LOGIN_NAME");
    }

    public ServerData data() {
        return server.data();
    }

    public StaticFiles files() {
        return server.files();
    }

    public ReplacementServer server() {
        return server;
    }

    /** An absolute URL on this server for a path such as "/images/a.jpg", with the host the client used. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : "http://" + host + path;
    }

    private void authenticate() {
        if (authenticated) {
            return;
        }
        authenticated = true;
        String[] candidates = {params.get("t"), params.get("token"), headerToken};
        for (String candidate : candidates) {
            String loginName = server.sessions().loginNameOf(candidate);
            JsonObject found = loginName == null ? null : AccountEndpoints.findUser(server.data(), loginName);
            if (found != null) {
                token = candidate;
                user = found;
                return;
            }
        }
    }

    private static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
