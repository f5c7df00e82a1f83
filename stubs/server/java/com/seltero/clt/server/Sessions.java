// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the login sessions: token -> user, each valid for a set time after its last use.
package com.seltero.clt.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tokens issued by signin. An unknown or expired token makes the server answer 10002. */
public final class Sessions {

    public static final long DEFAULT_LIFETIME_MILLIS = 30 * 60 * 1000L;

    private static final class Session {
        final String loginName;
        long expiresAt;

        Session(String loginName) {
            this.loginName = loginName;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private long lifetimeMillis = DEFAULT_LIFETIME_MILLIS;

    /** A fresh random token for this user. */
    public synchronized String issue(String loginName) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session session = new Session(loginName);
        session.expiresAt = System.currentTimeMillis() + lifetimeMillis;
        sessions.put(token.toString(), session);
        return token.toString();
    }

    /** The login name of a valid token (and the token's time starts again), or null. */
    public synchronized String loginNameOf(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now >= session.expiresAt) {
            sessions.remove(token);
            return null;
        }
        session.expiresAt = now + lifetimeMillis;
        return session.loginName;
    }

    /** How long a token stays valid after its last use; tokens already issued expire no later than that from now. */
    public synchronized void setLifetimeMillis(long lifetimeMillis) {
        this.lifetimeMillis = lifetimeMillis;
        long expiresAt = System.currentTimeMillis() + lifetimeMillis;
        for (Session session : sessions.values()) {
            session.expiresAt = Math.min(session.expiresAt, expiresAt);
        }
    }

    public synchronized void expire(String token) {
        sessions.remove(token);
    }

    public synchronized void expireAll() {
        sessions.clear();
    }

    /** The valid tokens with their login names. */
    public synchronized Map<String, String> active() {
        Map<String, String> out = new LinkedHashMap<String, String>();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Session> e = it.next();
            if (now >= e.getValue().expiresAt) {
                it.remove();
            } else {
                out.put(e.getKey(), e.getValue().loginName);
            }
        }
        return out;
    }
}
