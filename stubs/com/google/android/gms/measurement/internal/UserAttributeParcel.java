package com.google.android.gms.measurement.internal;

/** Stand-in for Google Play services measurement's user attribute parcel; only the members app/runner/SwitchRunnable uses. */
public class UserAttributeParcel {
    public Object value;

    public Object getValue() {
        return value;
    }
}
