// Stand-in for a Firebase measurement internal flag holder (z6_2.a): b() gives the flag's long
// value, 0 by default.
package com.google.android.gms.internal.measurement;

public final class z6_2 {
    public static final z6_2 a = new z6_2();

    public Object b() {
        return Long.valueOf(0L);
    }
}
