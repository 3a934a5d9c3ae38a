package com.google.android.gms.internal.measurement;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public class f2_2 {
    public static e2_2 r() {
        return new e2_2();
    }

    public static void D(long value, f2_2 message) {
    }

    public byte[] d() {
        return new byte[0];
    }
}
