// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the wire encoding of the HTTP API, as the app's BusinessManager writes and reads it.
package com.seltero.clt.server;

import com.seltero.clt.utils.des3.Des3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Decodes request values and encodes answers with the app's own Des3. */
public final class Wire {

    private Wire() {
    }

    /**
     * Splits a raw (unescaped) query string into decoded values. Keys are plain; values are Base64 Des3 text
     * with "*****" for the encoder's spaces, or the literal "null".
     */
    public static Map<String, String> decodeQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(unescape(key), decodeValue(unescape(value)));
        }
        return params;
    }

    /** One parameter value: "null" is null; otherwise Des3-decoded, or kept as it is when it does not decode. */
    public static String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        value = value.replace("*****", " ");
        if ("null".equals(value)) {
            return null;
        }
        try {
            return Des3.decode(value);
        } catch (Exception e) {
            return value;
        }
    }

    /** The client sends values unescaped; only if something did escape them (a '%'), undo it, keeping '+'. */
    private static String unescape(String text) {
        if (text.indexOf('%') < 0) {
            return text;
        }
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** An answer text as the client expects it: Des3-encoded. */
    public static String encode(String text) {
        try {
            return Des3.encode(text);
        } catch (Exception e) {
            throw new IllegalStateException("Des3 cannot encode the answer", e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
