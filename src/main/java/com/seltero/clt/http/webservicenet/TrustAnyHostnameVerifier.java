/*
 * Hostname verifier that rejects a null hostname or session and otherwise returns whatever the
 * platform's default HttpsURLConnection verifier decides.
 */
package com.seltero.clt.http.webservicenet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAnyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 交给系统默认的主机名校验
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
