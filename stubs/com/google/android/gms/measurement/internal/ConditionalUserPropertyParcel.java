package com.google.android.gms.measurement.internal;

/** Stand-in for Google Play services measurement's conditional user property parcel; only the member app/runner/SwitchRunnable uses. */
public class ConditionalUserPropertyParcel {
    public UserAttributeParcel userAttribute;
}
