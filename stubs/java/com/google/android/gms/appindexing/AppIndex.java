// Stand-in for Google Play services app indexing (com.google.android.gms.appindexing), which cannot be
// had. There is no indexing service here, so starting and ending an action report nothing anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Api API = new Api();

    private AppIndex() {
    }

    public static final class AppIndexApi {

        private AppIndexApi() {
        }

        /** Marks the start of the action; nothing to send it to. */
        public static void start(GoogleApiClient client, Action action) {
        }

        /** Marks the end of the action; nothing to send it to. */
        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
