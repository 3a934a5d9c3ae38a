package com.google.android.gms.measurement.internal;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public class zzat {
    public final String q;
    public final zzar r;
    public final String s;
    public final long t;

    public zzat(String name, zzar params, String origin, long timestamp) {
        q = name;
        r = params;
        s = origin;
        t = timestamp;
    }
}
