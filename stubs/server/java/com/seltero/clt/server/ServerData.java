// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the server's state, one JSON data file per domain (stubs/server/data/<file>), held in memory.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Each data file is read once (from the class path under /server/, or from a data folder given at start) and
 * then lives as a mutable Gson tree: handlers and tests read and change it directly, and later requests see
 * the change. A fresh server starts from the files again. The server handles one API request at a time while
 * holding this object's lock; tests that change data while the app runs can do the same.
 */
public final class ServerData {

    private final File dir;
    private final Map<String, JsonElement> files = new HashMap<String, JsonElement>();

    /** @param dir the data folder, or null for the class path (/server/&lt;file&gt;) */
    ServerData(File dir) {
        this.dir = dir;
    }

    /** The content of a data file, e.g. get("users.json"). */
    public synchronized JsonElement get(String file) {
        JsonElement value = files.get(file);
        if (value == null) {
            value = load(file);
            files.put(file, value);
        }
        return value;
    }

    public JsonArray array(String file) {
        return get(file).getAsJsonArray();
    }

    public JsonObject object(String file) {
        return get(file).getAsJsonObject();
    }

    /** Replaces a file's content (tests: set up data). */
    public synchronized void put(String file, JsonElement value) {
        files.put(file, value);
    }

    public void put(String file, String json) {
        put(file, JsonParser.parseString(json));
    }

    /** Forgets changes: the next get reads the file again. */
    public synchronized void reset(String file) {
        files.remove(file);
    }

    private JsonElement load(String file) {
        InputStream in = open(file);
        if (in == null) {
            throw new IllegalStateException("no data file " + file);
        }
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                return JsonParser.parseReader(reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + file, e);
        }
    }

    /** A file of the data folder (a relative path such as "static/images/a.png"), or null if there is none. */
    InputStream open(String path) {
        try {
            if (dir != null) {
                File f = new File(dir, path);
                return f.isFile() ? new FileInputStream(f) : null;
            }
            URL url = ServerData.class.getResource("/server/" + path);
            if (url == null || ("file".equals(url.getProtocol()) && !new File(url.toURI()).isFile())) {
                return null;
            }
            return url.openStream();
        } catch (IOException e) {
            return null;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The first row whose field equals value (as a string), or null. */
    public static JsonObject find(JsonArray rows, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement row : rows) {
            if (row.isJsonObject() && value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field as a string (numbers too), or null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a string, or def when it is absent, null or empty. */
    public static String str(JsonObject o, String field, String def) {
        String value = str(o, field);
        return value == null || value.isEmpty() ? def : value;
    }
}
