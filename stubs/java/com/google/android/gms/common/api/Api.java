// Stand-in for Google Play services (com.google.android.gms), which cannot be had: names one API that
// a GoogleApiClient is built with. There is no Play services here, so it only holds that name.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
