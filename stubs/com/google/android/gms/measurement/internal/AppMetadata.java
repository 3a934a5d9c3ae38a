package com.google.android.gms.measurement.internal;

/** Stand-in for Google Play services measurement's app metadata parcel; only the members app/background/BackgroundTask and app/runner/SwitchRunnable use. */
public class AppMetadata {
    public String packageName;
    public String gmpAppId;
}
