// Stand-in for Google Play services app indexing (com.google.android.gms.appindexing), which cannot be
// had: a user action on a Thing. There is no indexing service to report it to, so it holds nothing.
package com.google.android.gms.appindexing;

public final class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private Action() {
    }

    public static final class Builder {

        /**
         * The type is dropped, unlike in Play services.
         */
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
