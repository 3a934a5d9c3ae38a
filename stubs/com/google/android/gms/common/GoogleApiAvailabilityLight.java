package com.google.android.gms.common;

import android.content.Context;

/** Stand-in for Google Play services' API availability check, GoogleApiAvailabilityLight (outside code that no registry serves); only the member app/background/BackgroundTask uses. Play services are not on this build, so it answers 1 (service missing). */
public class GoogleApiAvailabilityLight {
    public static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    /**
     * Arguments ignored; the library checks the installed version.
     */
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return 1;
    }
}
