package com.google.android.gms.internal.measurement;

import java.util.Map;

/** Stand-in for an event as Google Play services measurement's EES engine sees it (name, timestamp, parameters); only the members app/runner/SwitchRunnable uses. */
public class EesEvent {
    public final String name;
    public final long timestamp;
    public final Map params;

    public EesEvent(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }
}
