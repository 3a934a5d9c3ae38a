package com.google.android.gms.measurement.internal;

/** Stand-in for Google Play services measurement's event parcel (name, parameters, origin, timestamp); only the members app/background/BackgroundTask and app/runner/SwitchRunnable use. */
public class EventParcel {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
