package com.google.android.gms.common.internal;

/** Stand-in for Google Play services' Preconditions (outside code that no registry serves); only the checks app/runner/SwitchRunnable and app/background/BackgroundTask call. */
public class Preconditions {
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
