package com.bumptech.glide;

/** Stand-in for Google Play services' Preconditions under the name app/background/BackgroundTask uses (outside code that no registry serves); only the checks it calls. */
public class Checks {
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
