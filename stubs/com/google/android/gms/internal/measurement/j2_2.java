package com.google.android.gms.internal.measurement;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public class j2_2 {
    public static i2_2 r() {
        return new i2_2();
    }
}
