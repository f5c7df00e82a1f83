// Stand-in for Google Play services (com.google.android.gms), which cannot be had: a client built with
// its context and APIs. There is no Play services here, so connecting reaches nothing and it holds nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    /**
     * Does nothing here; Play services connects asynchronously.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
