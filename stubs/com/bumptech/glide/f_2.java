package com.bumptech.glide;

/** Stand-in for Google Play services' Preconditions under the shrunk build's name (outside code that no registry serves); only the checks app/runner/SwitchRunnable calls. */
public class f_2 {
    public static Object n(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String k(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
