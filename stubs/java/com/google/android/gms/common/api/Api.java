// Stand-in for Google Play services (com.google.android.gms), which cannot be had: one API that a
// GoogleApiClient is built with. There is no Play services here, so it holds nothing.
package com.google.android.gms.common.api;

public final class Api {
}
