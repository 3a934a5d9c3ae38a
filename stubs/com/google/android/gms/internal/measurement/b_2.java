package com.google.android.gms.internal.measurement;

import java.util.Map;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public class b_2 {
    public final String a;
    public final long b;
    public final Map c;

    public b_2(String name, long timestamp, Map params) {
        a = name;
        b = timestamp;
        c = params;
    }
}
