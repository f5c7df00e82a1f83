// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the table of actions, keyed by channel (cltServices, cltServices2017, SOAP) and action name.
package com.seltero.clt.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Actions are registered by the domain classes. Unless registered with {@link #open}, an action needs a valid
 * token; without one the server answers 10002 and the handler is not called.
 */
public final class Registry {

    /** HTTP API "P": /cltServices/cltServices!&lt;action&gt;.action */
    public static final String P = "cltServices";
    /** HTTP API "P17": /cltServices/cltServices2017!&lt;action&gt;.action */
    public static final String P17 = "cltServices2017";
    /** SOAP operations posted to /cltServices/services/clt */
    public static final String SOAP = "soap";

    /** Computes the answer to one request from the data and the request. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static final class Entry {
        final boolean needsToken;
        final Handler handler;

        Entry(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    /** Computes the HTML page at a path under a registered prefix (plain GET, no token), or null: no such page. */
    public interface PageHandler {
        String page(ServerData data, String path) throws Exception;
    }

    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
    private final Map<String, PageHandler> pages = new LinkedHashMap<String, PageHandler>();
    private final Set<String> dataFiles = new LinkedHashSet<String>();

    /** An action under P, token required. */
    public Registry p(String action, Handler handler) {
        return add(P, action, true, handler);
    }

    /** An action under P17, token required. */
    public Registry p17(String action, Handler handler) {
        return add(P17, action, true, handler);
    }

    /** A SOAP operation, token (parameter "token") required. */
    public Registry soap(String operation, Handler handler) {
        return add(SOAP, operation, true, handler);
    }

    /** An action that needs no token (signin). */
    public Registry open(String channel, String action, Handler handler) {
        return add(channel, action, false, handler);
    }

    public synchronized Registry add(String channel, String action, boolean needsToken, Handler handler) {
        String key = key(channel, action);
        if (entries.containsKey(key)) {
            throw new IllegalStateException("action registered twice: " + key);
        }
        entries.put(key, new Entry(needsToken, handler));
        return this;
    }

    /** Web pages: every plain GET under prefix (e.g. "/clt/") goes to handler with the path after the prefix. */
    public synchronized Registry pages(String prefix, PageHandler handler) {
        if (pages.containsKey(prefix)) {
            throw new IllegalStateException("pages registered twice: " + prefix);
        }
        pages.put(prefix, handler);
        return this;
    }

    /** The registered prefix that path starts with, or null. */
    synchronized String pagePrefix(String path) {
        for (String prefix : pages.keySet()) {
            if (path.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    synchronized PageHandler pageHandler(String prefix) {
        return pages.get(prefix);
    }

    /** A data file (under stubs/server/data/) this domain uses; it is loaded when the server starts. */
    public synchronized Registry uses(String dataFile) {
        dataFiles.add(dataFile);
        return this;
    }

    synchronized Entry find(String channel, String action) {
        return entries.get(key(channel, action));
    }

    synchronized List<String> dataFiles() {
        return new ArrayList<String>(dataFiles);
    }

    /** Every registered action as "channel!action". */
    public synchronized List<String> actions() {
        return new ArrayList<String>(entries.keySet());
    }

    private static String key(String channel, String action) {
        return channel + "!" + action;
    }
}
