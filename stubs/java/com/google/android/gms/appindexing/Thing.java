// Stand-in for Google Play services app indexing (com.google.android.gms.appindexing), which cannot be
// had: the page an Action is about. There is no indexing service to report it to, so it holds nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private Thing() {
    }

    public static final class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
